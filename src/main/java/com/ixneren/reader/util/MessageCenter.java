/*
 * Keeps a static list of Handlers and fans each message out to them as separate copies, optionally
 * delayed. sendMessageToAll also checks, once, whether it runs in the process named after the
 * package. In any other process it additionally broadcasts the message as a Serializable
 * IPCMessage under a fixed action. Handlers stay in the list until unregisterHandler or
 * clearHandlers removes them.
 */
package com.ixneren.reader.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCenter {

	public static final int MSG_CODE_256 = 0x100;

	public static final int MSG_CODE_513 = 0x201;

	public static final int MSG_CODE_518 = 0x206;

	public static final int MSG_CODE_514 = 0x202;

	public static final int MSG_CODE_515 = 0x203;

	public static final int MSG_CODE_516 = 0x204;

	public static final int MSG_CODE_517 = 0x205;

	public static final int MSG_CODE_825 = 0x339;// 825

	public static final int MSG_CODE_1025 = 0x401;// 1025

	public static final int MSG_CODE_1031 = 0x407;// 1031

	public static final int MSG_CODE_1281 = 0x501;// 1281

	public static final int MSG_CODE_1027 = 0x403;// 1027

	public static final int MSG_CODE_1029 = 0x405;// 1029

	public static final int MSG_CODE_1032 = 0x408;// 1032

	public static final int MSG_CODE_1281_B = 0x501;// 1281

	public static final int MSG_CODE_1282 = 0x502;// 1282

	public static final int MSG_CODE_1283 = 0x503;// 1283

	public static final int MSG_CODE_1284 = 0x504;// 1284

	public static final int MSG_CODE_1047 = 0x417;// 1047

	/**
	 * Shared by every caller; each method that reads or changes it is synchronized on the class.
	 */
	private static List<Handler> handlers = new ArrayList<Handler>();

	private static boolean initialized = false;
	private static boolean isMainProcess;

	private static void initProcessCheck(Context context) {
		initialized = true;
		// A null process name from getCurrentProcessName makes equalsIgnoreCase false, so the
		// process counts as not the main one.
		isMainProcess = GlobalApp.getInstance().getPackageName().equalsIgnoreCase(getCurrentProcessName(context));
	}

	public synchronized static void registerHandler(Handler handler) {
		// Registering the same handler twice keeps a single entry, so it gets each message once.
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}
	
	public synchronized static void unregisterHandler(Handler handler) {
		handlers.remove(handler);
	}

	public synchronized static void dispatchMessage(Message msg) {
		for (Handler handler : handlers) {
			// Message.obtain(msg) makes a copy per handler because one Message instance cannot be
			// queued twice.
			Message message = Message.obtain(msg);
			message.setTarget(handler);
			handler.sendMessage(message);
		}
	}
	
	public synchronized static void clearHandlers() {
		handlers.clear();
	}

	public synchronized static void sendMessageToAll(Message msg, long delayed) {
		// The process check runs only on the first call and its result is reused afterwards.
		if (!MessageCenter.initialized) {
			initProcessCheck(GlobalApp.getInstance());
		}
		if(!isMainProcess){
			// 跨进程通信
			Intent intent = new Intent();
			IPCMessage message = IPCMessage.get(msg);
			intent.setAction("com.ixneren.singlebook.broadcast");
			intent.putExtra("msg_data", message);
			GlobalApp.getInstance().sendBroadcast(intent);
		}
		LogUtils.info("DownloadService", "handlerSize:" + handlers.size());
		for (Handler handler : handlers) {
			Message message = Message.obtain(msg);
			message.setTarget(handler);
			// A delay of zero or less sends immediately.
			if (delayed > 0) {
				handler.sendMessageDelayed(message, delayed);
			} else {
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Finds the entry in the running-process list whose pid matches this process and returns its
	 * name, or null if none matches.
	 */
	static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String name = null;
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = processInfos.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			if (info.pid == pid) {
				name = info.processName;
				break;
			}
		}
		processInfos.clear();
		return name;
	}
	
	public static final class IPCMessage implements Serializable{
		private static final long serialVersionUID = -335293772706863493L;
		private Serializable obj;
		private int arg1;
		private int arg2;
		private int what;
		private static IPCMessage get(Message message){
			IPCMessage ipcMessage = new IPCMessage();
			// Only a Serializable obj survives the trip and any other obj becomes null, while
			// what, arg1 and arg2 are always copied.
			ipcMessage.obj = message.obj instanceof Serializable ? (Serializable) message.obj : null;
			ipcMessage.arg1 = message.arg1;
			ipcMessage.arg2 = message.arg2;
			ipcMessage.what = message.what;
			return ipcMessage;
		}
		
		private static Message getMessge(IPCMessage ipcMessage){
			Message message = Message.obtain();
			message.what = ipcMessage.what;
			message.arg1 = ipcMessage.arg1;
			message.arg2 = ipcMessage.arg2;
			message.obj = ipcMessage.obj;
			return message;
		}
	}
}
