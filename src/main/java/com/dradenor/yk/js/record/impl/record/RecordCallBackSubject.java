/*
 * Fans recording lifecycle events out to a list of IRecordCallback observers. Callers register
 * through attach or setCallBack, and each notify method passes its arguments to every observer in
 * registration order. Stop and error notifications end a session by calling release, which empties
 * the list, so observers must be registered again before the next recording can reach them. Every
 * public method first asks PatchProxy whether the call is handled elsewhere, and returns early if
 * it is.
 */
package com.dradenor.yk.js.record.impl.record;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecordCallBackSubject {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Observers in the order they were added. Duplicates are kept, so an observer attached twice
	 * is called twice per event and needs two detach calls. The field is set eagerly and this
	 * class only ever clears it, never nulls it, so the null checks below never trigger.
	 */
	private ArrayList<IRecordCallback> observers = new ArrayList<>();

	/**
	 * Appends the observer. A null observer is dropped, so the notify loops never call through
	 * null.
	 */
	public final void attach(IRecordCallback observer) {
		if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 60279, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		if (this.observers == null) {
			this.observers = new ArrayList<>();
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observer == null) {
				return;
			}
			observers.add(observer);
		}
	}

	/**
	 * Replaces every registered observer with the single given callback. Passing null leaves the
	 * list empty, because the clear runs before the null check.
	 */
	public final void setCallBack(IRecordCallback callBack) {
		if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 60280, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> arrayList = this.observers;
		if (arrayList != null) {
			arrayList.clear();
		}
		if (this.observers == null) {
			this.observers = new ArrayList<>();
		}
		ArrayList<IRecordCallback> arrayList2 = this.observers;
		if (arrayList2 != null) {
			if (callBack == null) {
				return;
			}
			arrayList2.add(callBack);
		}
	}

	/**
	 * Removes only the first occurrence of observer, matched by equals. An observer that is not in
	 * the list leaves the list unchanged.
	 */
	public final void detach(IRecordCallback observer) {
		if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 60281, new Class[]{IRecordCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() > 0) {
				ArrayList<IRecordCallback> observers2 = this.observers;
				if (observers2 == null) {
					return;
				}
				observers2.remove(observer);
			}
		}
	}

	/**
	 * Calls onRecordStart on each observer in list order, and returns at once when the list is
	 * empty.
	 */
	public final void notifyOnRecordStart(String audioId, String audioTitle) {
		if (PatchProxy.proxy(new Object[]{audioId, audioTitle}, this, changeQuickRedirect, false, 60282, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() == 0) {
				return;
			}
			ArrayList<IRecordCallback> observers2 = this.observers;
			Iterator<IRecordCallback> it = observers2.iterator();
			while (it.hasNext()) {
				it.next().onRecordStart(audioId, audioTitle);
			}
		}
	}

	/**
	 * This method has no empty-list check, unlike its siblings. The result is the same, since
	 * iterating an empty list calls no one.
	 */
	public final void notifyOnRecordInnerStart(String audioId, String audioTitle) {
		if (PatchProxy.proxy(new Object[]{audioId, audioTitle}, this, changeQuickRedirect, false, 60283, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			Iterator<IRecordCallback> it = observers.iterator();
			while (it.hasNext()) {
				it.next().onRecordInnerStart(audioId, audioTitle);
			}
		}
	}

	public final void notifyOnRecordPause(String audioId, String audioTitle) {
		if (PatchProxy.proxy(new Object[]{audioId, audioTitle}, this, changeQuickRedirect, false, 60284, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() == 0) {
				return;
			}
			ArrayList<IRecordCallback> observers2 = this.observers;
			Iterator<IRecordCallback> it = observers2.iterator();
			while (it.hasNext()) {
				it.next().onRecordPause(audioId, audioTitle);
			}
		}
	}

	public final void notifyOnRecordResume(String audioId, String audioTitle) {
		if (PatchProxy.proxy(new Object[]{audioId, audioTitle}, this, changeQuickRedirect, false, 60285, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() == 0) {
				return;
			}
			ArrayList<IRecordCallback> observers2 = this.observers;
			Iterator<IRecordCallback> it = observers2.iterator();
			while (it.hasNext()) {
				it.next().onRecordResume(audioId, audioTitle);
			}
		}
	}

	/**
	 * Delivers the final stop result to every observer and then releases them all. Later events
	 * from the same recorder reach no one until observers are attached again. When the list is
	 * already empty, the early return skips release.
	 */
	public final void notifyOnRecordStop(String audioId, String audioTitle, int volumeType, long duration, boolean isSucceed, String event) {
		if (PatchProxy.proxy(new Object[]{audioId, audioTitle, new Integer(volumeType), new Long(duration), new Byte(isSucceed ? (byte) 1 : (byte) 0), event}, this, changeQuickRedirect, false, 60286, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() == 0) {
				return;
			}
			ArrayList<IRecordCallback> observers2 = this.observers;
			Iterator<IRecordCallback> it = observers2.iterator();
			while (it.hasNext()) {
				it.next().onRecordStop(audioId, audioTitle, volumeType, duration, isSucceed, event);
			}
			// This runs after the loop, so every observer sees the stop event before the list is
			// cleared.
			release();
		}
	}

	/**
	 * Forwards each decibel value unchanged. Nothing throttles this method, so observers are
	 * called as often as the producer reports.
	 */
	public final void notifyOnRecordVolume(int decibel) {
		if (PatchProxy.proxy(new Object[]{new Integer(decibel)}, this, changeQuickRedirect, false, 60287, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() == 0) {
				return;
			}
			ArrayList<IRecordCallback> observers2 = this.observers;
			Iterator<IRecordCallback> it = observers2.iterator();
			while (it.hasNext()) {
				it.next().onRecordVolume(decibel);
			}
		}
	}

	public final void notifyOnRecordTime(int time) {
		if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 60288, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() == 0) {
				return;
			}
			ArrayList<IRecordCallback> observers2 = this.observers;
			Iterator<IRecordCallback> it = observers2.iterator();
			while (it.hasNext()) {
				it.next().onRecordTime(time);
			}
		}
	}

	/**
	 * An error ends the session just as stop does: observers receive it first, and then release
	 * clears the list.
	 */
	public final void notifyOnRecordError(RecordError error) {
		if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60289, new Class[]{RecordError.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> observers = this.observers;
		if (observers != null) {
			if (observers.size() == 0) {
				return;
			}
			ArrayList<IRecordCallback> observers2 = this.observers;
			Iterator<IRecordCallback> it = observers2.iterator();
			while (it.hasNext()) {
				it.next().onRecordError(error);
			}
			release();
		}
	}

	/**
	 * Empties the observer list but keeps the list object, so attach and setCallBack add to the
	 * same instance afterwards.
	 */
	public final void release() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60290, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IRecordCallback> arrayList = this.observers;
		if (arrayList != null) {
			arrayList.clear();
		}
	}

}
