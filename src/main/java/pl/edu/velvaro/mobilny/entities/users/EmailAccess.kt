package pl.edu.velvaro.mobilny.entities.users

/** Whether and how a user's e-mail address may be read (services/users/user email_access). */
enum class EmailAccess { NO_ACCESS, NO_EMAIL, PLAINTEXT, REQUIRE_CAPTCHA }
