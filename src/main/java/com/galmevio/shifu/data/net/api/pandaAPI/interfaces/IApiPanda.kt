/*
 * Empty interface; App binds it to a member-less anonymous object.
 */
package com.galmevio.shifu.data.net.api.pandaAPI.interfaces

interface IApiPanda
