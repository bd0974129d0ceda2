// Stand-in for the Mapbox maps plugin's viewport messenger: the API answers each message.
package com.mapbox.maps.mapbox_maps.pigeons;

import unnamed.MessageReply;

public interface _ViewportMessenger {
    Object onMessage(Object message);

    final class Companion {
        private Companion() {
        }

        /** Replies to message with api's answer. */
        public static void a(_ViewportMessenger api, Object message, MessageReply reply) {
            reply.reply(api.onMessage(message));
        }
    }
}
