package app.messages.repository

/**
 * Source of a conversation's members, handed to the message list.
 */
interface MemberSource
