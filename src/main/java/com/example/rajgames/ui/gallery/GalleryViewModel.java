/*
 * Exposes a fixed placeholder string as read-only LiveData. The mutable holder is filled once in
 * the constructor, and nothing in this class changes it afterwards.
 */
package com.example.rajgames.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
