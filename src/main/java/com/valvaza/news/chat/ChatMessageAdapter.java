/*
 * Backs a chat ListView with the messages of one helpdesk conversation and picks a ChatRow
 * subclass for each message by its type, extension type and direction. Row views are made in
 * createChatRow and rebound in getView, and the view-type numbers in getItemViewType must stay in
 * step with that choice so that recycled rows are cast back to the right class. The list is never
 * read live: a Handler bound to the constructing thread's Looper copies the conversation's sorted
 * messages into the messages array, marks them read and notifies the list. The public request
 * methods only post handler messages, so refresh and scroll steps run in queue order.
 */
package com.valvaza.news.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.valvaza.news.mctOnlineService.widget.MessageList;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatEvaluation;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRow;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowArticle;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowBigExpression;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowCustomEmoji;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowFile;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowImage;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowRobotMenu;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowText;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowTransferToKefu;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowVideo;
import com.valvaza.news.mctOnlineService.widget.chatrow.ChatRowVoice;
import com.valvaza.news.online.provider.ChatRowProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	/**
	 * Values of android.os.Message.what that ChatMessageHandler switches on; the request methods
	 * below post them.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;

	private Context context;

	private MessageList.MessageItemListener itemClickListener;
	private ChatRowProvider chatRowProvider;

	/**
	 * Snapshot that getCount and getItem read; it is replaced as a whole by loadMessages and stays
	 * null, so the count stays 0, until the first refresh runs.
	 */
	Message messages[] = null;
	private ListView listView;
	private Conversation conversation;

	/**
	 * Must be called on a thread with a Looper, because the no-argument Handler constructor binds
	 * to the current thread's Looper, and all refresh and scroll work later runs there.
	 */
	public ChatMessageAdapter(Context context, String username, ListView listView) {
		this.context = context;
		this.listView = listView;
		this.conversation = ChatClient.getInstance().chatManager().getConversation(username);
		handler = new ChatMessageHandler(this);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * 获取item类型数
	 */
	@Override
	public int getViewTypeCount() {
		// Built-in view types run 0 to 18, and custom types are shifted to start at 20. With 2
		// custom types the count is 22, so the highest shifted type, 21, still lies inside the
		// range.
		if (chatRowProvider != null && chatRowProvider.getCustomChatRowTypeCount() > 0) {
			return 20 + chatRowProvider.getCustomChatRowTypeCount();
		}
		return 19;
	}

	/**
	 * 获取item类型 ViewTypeCount和ViewType要对应上
	 */
	@Override
	public int getItemViewType(int position) {
		// A position past the snapshot's end gives null here, which is reported as -1.
		Message message = getItem(position);

		if (message == null) {
			return -1;
		}

		// Custom provider types win over built-in ones; custom type 1 becomes 20, keeping clear of
		// 0 to 18.
		if (chatRowProvider != null && chatRowProvider.getCustomChatRowType(message) > 0) {
			return 19 + chatRowProvider.getCustomChatRowType(message);
		}

		// Text messages are split first by extension type; most extension kinds get one number per
		// direction, received or sent.
		if (message.getType() == Message.Type.TXT) {
			switch (MessageHelper.getMessageExtType(message)) {
				case EvaluationMsg:
					return 12;
				case RobotMenuMsg:
					return 13;
				case ToCustomServiceMsg:
					return message.direct() == Message.Direct.RECEIVE ? 15 : 14;
				case BigExpressionMsg:
					return message.direct() == Message.Direct.RECEIVE ? 11 : 10;
                case ArticlesMsg:
					return 16;
				case CustomEmojiMsg:
					return message.direct() == Message.Direct.RECEIVE ? 17 : 18;
			}

			// A text message with no recognised extension type is plain text: 0 when received, 1
			// when sent.
			return message.direct() == Message.Direct.RECEIVE ? 0 : 1;
		}

		if (message.getType() == Message.Type.IMAGE) {
			return message.direct() == Message.Direct.RECEIVE ? 3 : 2;
		}

		if (message.getType() == Message.Type.VOICE) {
			return message.direct() == Message.Direct.RECEIVE ? 5 : 4;
		}

		if (message.getType() == Message.Type.VIDEO) {
			return message.direct() == Message.Direct.RECEIVE ? 7 : 6;
		}

		if (message.getType() == Message.Type.FILE) {
			return message.direct() == Message.Direct.RECEIVE ? 9 : 8;
		}

		// Message types not listed above fall through to -1.
		return -1;// invalid
	}

	/**
	 * 根据消息内容和消息类型获取消息Item
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message message = getItem(position);

		ChatRow row = null;
		// A recycled convertView is cast straight to ChatRow, which holds only because ListView
		// hands back views of the same view type. That is why these numbers must match the class
		// chosen in createChatRow.
		if (convertView == null) {
			row = createChatRow(context, message, position);
			if (row == null) {
				// A message kind with no row class gets an empty placeholder view, so the list
				// still has a view at this position.
				return new View(context);
			}
			convertView = row;
		} else {
			row = (ChatRow) convertView;
		}
		// Runs for both new and recycled rows, so every row is rebound to the current message and
		// click listener.
		row.setUpView(message, position, itemClickListener);

		return convertView;

	}

	protected ChatRow createChatRow(Context context, Message message, int position) {
		ChatRow row = null;
		// 根据消息类型显示item
		if (chatRowProvider != null && chatRowProvider.getCustomChatRow(message, position, this) != null) {
			return chatRowProvider.getCustomChatRow(message, position, this);
		}
		// Message types without a case here leave row null.
		switch (message.getType()) {
			case TXT:

				switch (MessageHelper.getMessageExtType(message)) {
					case RobotMenuMsg:
						row = new ChatRowRobotMenu(context, message, position, this);
						break;
                    case BigExpressionMsg:
                        row = new ChatRowBigExpression(context, message, position, this);
                        break;
                    case CustomEmojiMsg:
                        row = new ChatRowCustomEmoji(context, message, position, this);
                        break;
					case ArticlesMsg:
						row = new ChatRowArticle(context, message, position, this);
						break;
					case ToCustomServiceMsg:
						row = new ChatRowTransferToKefu(context, message, position, this);
						break;
					case EvaluationMsg:
						row = new ChatEvaluation(context, message, position, this);
						break;
					default:
						row = new ChatRowText(context, message, position, this);
						break;
				}
				break;
			case FILE:
				row = new ChatRowFile(context, message, position, this);
				break;
			case VOICE:
				row = new ChatRowVoice(context, message, position, this);
				break;
			case IMAGE:
				row = new ChatRowImage(context, message, position, this);
				break;
			case VIDEO:
				row = new ChatRowVideo(context, message, position, this);
				break;
		}
		return row;
	}

	/**
	 * 获取item条数
	 */
	@Override
	public int getCount() {
		// Reads the snapshot, not the live conversation, so the count only changes after
		// loadMessages has run.
		return messages == null ? 0 : messages.length;
	}

	/**
	 * 获取item内容
	 */
	@Override
	public Message getItem(int position) {
		if (messages != null && position < messages.length) {
			return messages[position];
		}
		return null;
	}

	/**
	 * 获取item的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItemClickListener(MessageList.MessageItemListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 用于刷新列表和滚动定位的Handler
	 */
	private ChatMessageHandler handler;

	/**
	 * Holds the adapter only weakly, so messages still queued do not keep the adapter alive; each
	 * step first checks that the adapter still exists.
	 */
	private static class ChatMessageHandler extends Handler {
		WeakReference<ChatMessageAdapter> adapterRef;

		public ChatMessageHandler(ChatMessageAdapter adapter) {
			adapterRef = new WeakReference<ChatMessageAdapter>(adapter);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				loadMessages();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				scrollToLast();
				break;
			case HANDLER_MESSAGE_SEEK_TO:
				int position = msg.arg1;
				scrollToPosition(position);
				break;
			default:
				break;
			}
		}

		private void loadMessages() {
			ChatMessageAdapter adapter = adapterRef.get();
			if (adapter == null) {
				return;
			}
			// With no conversation, nothing is loaded and the list is not notified.
			if (adapter.conversation != null) {
				List<Message> messageList = adapter.conversation.getAllMessages();
				// Sorting happens while holding the list's own lock, so it only keeps out other
				// code that also synchronizes on this list.
				synchronized (messageList) {
					Collections.sort(messageList);
				}
				// Copying to an array gives the adapter a fixed snapshot that later changes to the
				// conversation list do not alter until the next refresh.
				adapter.messages = messageList.toArray(new Message[messageList.size()]);
				adapter.conversation.markAllMessagesAsRead();
				adapter.notifyDataSetChanged();
			}
		}
		
		private void scrollToPosition(int position) {
			ChatMessageAdapter adapter = adapterRef.get();
			if (adapter == null) {
				return;
			}
			if (adapter.listView != null) {
				// setSelection moves the list to the given row.
				adapter.listView.setSelection(position);
			}
		}

		private void scrollToLast() {
			ChatMessageAdapter adapter = adapterRef.get();
			if (adapter == null) {
				return;
			}
			Message[] messages = adapter.messages;
			if (messages != null && messages.length > 0) {
				// Selects the last row of the current snapshot, so it needs a refresh to have run
				// first.
				adapter.listView.setSelection(messages.length - 1);
			}
		}
	}

	/**
	 * Does nothing while a refresh is already queued, so a burst of calls leads to a single
	 * reload.
	 */
	public void requestRefresh() {
		if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			return;
		}
		android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
		handler.sendMessage(msg);
	}

	/**
	 * 刷新并滚动到指定位置
	 */
	public void refreshAndScrollTo(int position) {
		// Both messages go on the same queue, so the reload and notify run before the seek and the
		// position refers to the new snapshot.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * 延时刷新以及滚动到最新一条
	 */
	public void scheduleRefreshAndScroll() {
		// Repeated calls within 100 ms cancel the earlier pair. For example, three calls 30 ms
		// apart lead to one refresh and one scroll about 100 ms after the last call. Both messages
		// share one delay and were queued refresh first, so the refresh runs before the scroll to
		// the last row.
		handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
		handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
	}

	public void setOverscrollHeader(Drawable drawable) {
	}

	public void setOverscrollFooter(Drawable drawable) {
	}

	public void setStackFromBottom(boolean value) {
	}

	public void setScrollingCacheEnabled(boolean value) {
	}

	/**
	 * ListView reads getViewTypeCount when the adapter is set, so the provider should be set
	 * before that for its custom types to be counted.
	 */
	public void setChatRowProvider(ChatRowProvider provider) {
		this.chatRowProvider = provider;
	}

}
