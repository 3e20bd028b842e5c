/*
 * Per-row button tag holding a favorite's displayed text, message id and list position.
 */
package com.sms.punch.collection.Activities;

final class FavoriteTag {
    public String text;
    public long msgId;
    public int position;
    final FavoriteSMSActivity owner;

    FavoriteTag(FavoriteSMSActivity owner) {
        this.owner = owner;
    }
}
