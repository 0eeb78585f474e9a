package pl.edu.velvaro.mobilny.notifications

/**
 * The summary id of the theses notifications, apart from the events (2) and login codes (3).
 */
object ThesisNotificationIds {
    const val notificationId = 4
}
