/*
 * Holds a query and a string list as LiveData; each State var first points to the same object.
 */
package app.pelletro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StringListViewModel : ViewModel() {
    val query = MutableLiveData<String>()
    var queryState: MutableLiveData<String> = query

    val items = MutableLiveData<ArrayList<String>>()
    var itemsState: MutableLiveData<ArrayList<String>> = items
}
