/*
 * Builds display pieces for the replies screens: flat lists of section headers and rows, the words
 * shown for a reply item, and the heading string for a conversation.
 */
package com.calvara.app.feature.replies.ui;

import app.chat.Conversation;
import app.chat.ConversationKind;
import app.chat.ReplyItem;
import com.calvara.app.R;
import com.calvara.app.feature.moments.ui.ResponseWords;

import java.util.ArrayList;
import java.util.List;

public final class ConversationRowFactory {
    public static final ConversationRowFactory INSTANCE = new ConversationRowFactory();

    private ConversationRowFactory() {
    }

    // Adds a section header followed by one row per item; empty lists add nothing.
    public static final void addSection(ArrayList arrayList, int i, List list) {
        if (list.isEmpty()) {
            return;
        }
        arrayList.add(new ReplyListItem.Section(i));
        for (ReplyItem replyItem : (List<ReplyItem>) list) {
            arrayList.add(new ReplyListItem.Line(replyItem));
        }
    }

    public static final ResponseWords responseWords(ArrayList arrayList, ReplyItem replyItem, int i, int i2) {
        // With no entries, this falls back to the moment's own text, or an empty string when that
        // is null. It always uses i2, and morePeople is false.
        if (arrayList.isEmpty()) {
            String text = replyItem.getMoment().getText();
            if (text == null) {
                text = "";
            }
            return new ResponseWords(i2, java.util.Collections.singletonList(text), false, null);
        }
        // For example, one entry without morePeople picks i, while two entries, or one entry with
        // morePeople set, picks i2. The item's morePeople flag is passed through as is.
        return new ResponseWords(arrayList.size() == 1 && !replyItem.getMorePeople() ? i : i2, arrayList, replyItem.getMorePeople(), null);
    }

    public static int headingResource(Conversation conversation) {
        // Plan conversations get the plan heading whoever owns them; otherwise the moment's mine
        // flag picks between the two reply headings.
        return conversation.getKind() == ConversationKind.PLAN ? R.string.conversation_heading_plan : conversation.getMoment().getMine() ? R.string.conversation_heading_reply_mine : R.string.conversation_heading_reply;
    }
}
