package com.sms.punch.collection.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

/**
 * Refilters the category list on every text change. Only onTextChanged acts; the before and after
 * callbacks do nothing.
 */
final class CategorySearchWatcher implements TextWatcher
{
    final CategoriesLoadTask categories;

    CategorySearchWatcher(CategoriesLoadTask loadTask)
    {
        categories = loadTask;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // Empty text restores the full list through getAll. Any other text runs search with
            // the whole current string, not just the changed part.
            if (!s.toString().equals(""))
            {
                categories.activity.categoryDatabase = new LanguageLoader(categories.activity.context);
                categories.activity.cursor = categories.activity.categoryDatabase.search(s.toString());
                categories.activity.categoryDatabase = null;
                // changeCursor closes the cursor it replaces, so repeated keystrokes do not pile
                // up open cursors.
                categories.activity.adapter.changeCursor(categories.activity.cursor);
                categories.activity.adapter.notifyDataSetChanged();
            } else
            {
                categories.activity.categoryDatabase = new LanguageLoader(categories.activity.context);
                categories.activity.cursor = categories.activity.categoryDatabase.getAll();
                categories.activity.categoryDatabase = null;
                categories.activity.adapter.changeCursor(categories.activity.cursor);
                categories.activity.adapter.notifyDataSetChanged();
            }
        }
        catch (Exception exception)
        {
            // Failures are reported and swallowed, and the list keeps whatever cursor it had
            // before.
            UtilityManager.reportError("AsyncLoadList - OnTextChanged \n" + exception.getLocalizedMessage(), categories.activity.context, exception, "CategoriesActivity");
        }
    }
}
