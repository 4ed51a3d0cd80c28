/*
 * Holds one LiveData string, set to a fixed message when constructed and exposed read-only through
 * getText; SendFragment and Rate_off_Fragment both request it.
 */
package synetor.app.visitor.controller.ui.send;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SendViewModel extends ViewModel {

    private MutableLiveData<String> mText;



    public SendViewModel() {

        mText = new MutableLiveData<>();
        mText.setValue("This is send fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
