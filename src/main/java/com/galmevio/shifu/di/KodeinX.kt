/*
 * Holds the global Kodein container; App.onCreate must assign it before any use.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.Kodein

object KodeinX {
    lateinit var kodein: Kodein
}
