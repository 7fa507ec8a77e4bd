// Stand-in for com.vanniktech.emoji.facebook (no registry here serves it): hands on to the served
// GoogleEmojiProvider, whose emoji categories it gives.
package com.vanniktech.emoji.facebook;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

public class FacebookEmojiProvider implements EmojiProvider {
    private final GoogleEmojiProvider provider = new GoogleEmojiProvider();

    @Override
    public EmojiCategory[] getCategories() {
        return provider.getCategories();
    }
}
