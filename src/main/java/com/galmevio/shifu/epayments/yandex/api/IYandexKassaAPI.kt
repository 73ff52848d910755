/*
 * Declares an interface without members; implementing it adds no required methods.
 */
package com.galmevio.shifu.epayments.yandex.api

interface IYandexKassaAPI
