/*
 * Owns a SuggestedItemView built from the constructor's context, gives it a listener with an empty
 * body, and returns it from getSuggestedItemView for a caller to place in a layout.
 */
package com.custom.view;

import android.content.Context;

public class SuggestedItem {
    private Context context;
    private SuggestedItemView suggestedItemView;
    public SuggestedItem(Context context)
    {
        this.context = context;
        suggestedItemView = new SuggestedItemView(this.context);
        suggestedItemView.setSuggestedItemViewInterface(new SuggestedItemView.SuggestedItemViewInterface() {
            @Override
            public void OnSuggestedItemClicked() {
            }
        });
    }



    public interface SuggestedItemInterface
    {
        public void SuggestedItemClicked();
    }

    /**
     * Set through setSuggestedItemViewInterface; SuggestedItemClicked forwards to it only when it
     * is non-null.
     */
    private SuggestedItemInterface suggestedItemInterface = null;

    public void setSuggestedItemViewInterface(SuggestedItemInterface suggestedItemInterface) {
       this.suggestedItemInterface = suggestedItemInterface;
    }

    private void SuggestedItemClicked()
    {
        if(suggestedItemInterface != null)
        {
            suggestedItemInterface.SuggestedItemClicked();
        }
    }

    public SuggestedItemView getSuggestedItemView() {
        return suggestedItemView;
    }
}
