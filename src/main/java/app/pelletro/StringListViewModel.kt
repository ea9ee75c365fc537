package app.pelletro

import q1.m_2
import q1.t_2

class StringListViewModel : t_2() {
    val query = m_2<String>()
    /**
     * Starts as the same object as query but can be reassigned.
     */
    var queryState: m_2<String> = query

    val items = m_2<ArrayList<String>>()
    var itemsState: m_2<ArrayList<String>> = items
}
