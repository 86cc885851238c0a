/*
 * Holds a sign-in identity of email, access token and user id, with value equality so instances
 * built from the same stored values compare equal.
 */
package app.auth

class UserAuthId(
    val email: String?,
    val accessToken: String?,
    val userId: Long,
) {
    /**
     * Compares all three fields, so two cleared instances, each UserAuthId(null, null, 0L), are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAuthId) return false

        if (email != other.email) return false
        if (userId != other.userId) return false
        if (accessToken != other.accessToken) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, keeping the hash consistent with equals.
        var result = email?.hashCode() ?: 0
        result = 31 * result + userId.hashCode()
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserAuthId(email=$email, userId=$userId, accessToken=$accessToken)"
    }
}
