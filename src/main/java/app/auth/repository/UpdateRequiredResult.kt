/*
 * An AuthResult that holds the readable minimum OS version the user must install.
 */
package app.auth.repository

class UpdateRequiredResult(val minOsVersion: String): AuthResult()
