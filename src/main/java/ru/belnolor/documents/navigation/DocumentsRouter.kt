/*
 * A Router typed by DocumentsPath that adds no members of its own.
 */
package ru.belnolor.documents.navigation

import ru.belnolor.core.navigation.Router

interface DocumentsRouter : Router<DocumentsPath>
