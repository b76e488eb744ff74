// Stand-in for the host app's message database com.core.lib.db.RocketDatabase (the host app is not available): kept in
// memory, safe to use from any thread.
package com.core.lib.db;

import com.core.lib.http.model.Message;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RocketDatabase {

    private final Map<Long, Message> messages = new LinkedHashMap<>();
    private final Map<Long, Boolean> friendConversations = new HashMap<>();

    public synchronized void updateMessage(Message message, boolean isFriend) {
        messages.put(message.getId(), message);
        friendConversations.put(message.getToUserId(), isFriend);
    }

    /**
     * Messages addressed to the user (there is no read receipt here, so all of them).
     */
    public synchronized int unread(long uid) {
        int count = 0;
        for (Message message : messages.values()) {
            if (message.getToUserId() == uid) {
                count++;
            }
        }
        return count;
    }
}
