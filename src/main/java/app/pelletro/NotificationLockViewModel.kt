package app.pelletro

import q1.t_2

/**
 * Holds no state or repository; both delete helpers taking it throw.
 */
class NotificationLockViewModel : t_2()
