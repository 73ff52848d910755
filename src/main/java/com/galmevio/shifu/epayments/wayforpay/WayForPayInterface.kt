/*
 * Declares a memberless interface, so implementing classes need provide no methods.
 */
package com.galmevio.shifu.epayments.wayforpay

interface WayForPayInterface
