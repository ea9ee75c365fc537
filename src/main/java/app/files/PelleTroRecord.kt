package app.files

import com.zennolix.applocker.lockapps.password.locker.data.model.PelleTroData

/**
 * One row of PelleTroDao.getExpiredMediaWithDays: the vault row read from the result.
 */
class PelleTroRecord {
    var media: PelleTroData? = null
}
