package service

import token.TokenRepository

/** The app's push service: a new token is registered for the current project. */
interface NotificationService : TokenRepository
