package ru.belnolor.constructor.navigation.params

import java.io.Serializable

/** What every constructor sheet starts with: the title of its toolbar. */
open class ConstructorStartParams(open val title: String) : Serializable
