package bd

import java.io.Serializable

/**
 * Whether this device's push token reached the server (PreferencesStore FIREBASE_USER).
 */
class FirebaseUserState(var tokenSent: Boolean = false) : Serializable
