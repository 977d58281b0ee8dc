// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the list
// that a page's vfor reads.
package com.tencent.kuikly.core.reactive.collection

class ObservableList<T> : ArrayList<T>()
