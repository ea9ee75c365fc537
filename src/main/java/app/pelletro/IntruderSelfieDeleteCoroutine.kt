/*
 * Deletes the given intruder rows through the repository's database in one DAO call.
 */
package app.pelletro

import com.zennolix.applocker.lockapps.password.locker.data.model.IntruderData

suspend fun deleteIntruders(viewModel: IntruderSelfieViewModel, intruders: ArrayList<IntruderData>) {
    viewModel.repository.database.intruderDao().deleteAll(intruders)
}
