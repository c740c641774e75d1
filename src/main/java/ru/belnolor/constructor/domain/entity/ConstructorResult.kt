package ru.belnolor.constructor.domain.entity

/** What a constructor sheet hands back when its primary action is pressed; each sheet has its own kind. */
interface ConstructorResult
