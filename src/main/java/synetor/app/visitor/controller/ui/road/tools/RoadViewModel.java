/*
 * Holds one LiveData string set to a fixed placeholder when constructed, and exposes it only as
 * read-only LiveData.
 */
package synetor.app.visitor.controller.ui.road.tools;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RoadViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public RoadViewModel() {
        mText = new MutableLiveData<>();
       //text fragment
        mText.setValue("This is tools fragment");
    }

   //get text fragment
    public LiveData<String> getText() {
        // Returns the mutable instance typed as LiveData, so callers can observe it but cannot set
        // it through this type.
        return mText;
    }
}
