/*
 * Re-queries categories each time the search text changes and swaps the result into the categories
 * activity's adapter. It reaches the activity through the load task it was given. For each change
 * it opens a new LanguageLoader, drops the reference after the query and hands the cursor to the
 * adapter. Only onTextChanged does any work.
 */
package com.sms.punch.collection.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class CategorySearchWatcher implements TextWatcher
{
    final CategoriesLoadTask loadTask;

    CategorySearchWatcher(CategoriesLoadTask loadTask)
    {
        this.loadTask = loadTask;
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
            // Non-empty text runs a search on that text; empty text reloads every category, so
            // clearing the field restores the full list.
            if (!s.toString().equals(""))
            {
                loadTask.activity.categoryDatabase = new LanguageLoader(loadTask.activity.context);
                loadTask.activity.cursor = loadTask.activity.categoryDatabase.search(s.toString());
                loadTask.activity.categoryDatabase = null;
                // The activity's cursor field and the adapter are updated together, so both point
                // at the latest query result.
                loadTask.activity.adapter.changeCursor(loadTask.activity.cursor);
                loadTask.activity.adapter.notifyDataSetChanged();
            } else
            {
                loadTask.activity.categoryDatabase = new LanguageLoader(loadTask.activity.context);
                loadTask.activity.cursor = loadTask.activity.categoryDatabase.getAll();
                loadTask.activity.categoryDatabase = null;
                loadTask.activity.adapter.changeCursor(loadTask.activity.cursor);
                loadTask.activity.adapter.notifyDataSetChanged();
            }
        }
        catch (Exception exception)
        {
            // If the query throws, the adapter keeps its previous cursor and the error is reported
            // under "CategoriesActivity".
            UtilityManager.reportError("AsyncLoadList - OnTextChanged \n" + exception.getLocalizedMessage(), loadTask.activity.context, exception, "CategoriesActivity");
        }
    }
}
