/*
 * Starts a network request from a view model and routes its result to success or fail callbacks.
 * It checks connectivity synchronously, then runs the repository call in viewModelScope. When
 * showDialog is set, stateHolder.loading is turned on and turned off again before the caller's
 * callback runs.
 */
package com.syronix.airclass.mvvm.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.livecommon.AppVersion
import com.syronix.airclass.mvvm.LogHolder
import com.syronix.airclass.mvvm.repository.NetworkRepository
import kotlinx.coroutines.launch

@JvmOverloads
fun <T> BaseViewModel.request(
	inputBase: InputBase,
	success: (data: T) -> Unit,
	fail: (error: NetError2) -> Unit,
	showDialog: Boolean = false,
	context: Context = AppVersion.getApplication(),
): NetError2? {
	// With no network, fail runs synchronously with the -3 error, and that same error is also
	// returned.
	if (!ClientInfo.isNetworkConnected()) {
		LogHolder.instance.logger.e(this::class.java.simpleName, "BaseViewModel fail no network inputUrl:${inputBase.__url}")
		if (showDialog) {
			stateHolder.loading.postValue(false)
		}
		return unknownErrorResult().apply { fail(this) }
	}
	viewModelScope.launch {
		try {
			if (showDialog) {
				stateHolder.loading.postValue(true)
			}
			// Wraps fail so loading is cleared before the caller's handler runs.
			val failed: (NetError2) -> Unit = { error ->
				if (showDialog) {
					stateHolder.loading.postValue(false)
				}
				fail(error)
			}
			NetworkRepository.fetch().request<T>(inputBase, { data ->
				if (showDialog) {
					stateHolder.loading.postValue(false)
				}
				success(data)
			}, failed, context)
				// The repository sent nothing and calls neither callback, so its error is passed on here.
				?.let(failed)
		} catch (e: Throwable) {
			LogHolder.instance.logger.e("baseRequest", e.stackTraceToString())
			fail(noNetworkResult())
		}
	}
	// Null means the outcome arrives later through the callbacks.
	return null
}

fun noNetworkResult(): NetError2 = NetError2(NetError.create(-1999, "", false), "")

fun unknownErrorResult(): NetError2 = NetError2(NetError.create(-3, "", false), "")

fun Throwable.stackTraceToString(): String = Log.getStackTraceString(this)
