/*
 * View contract for batch input: it receives the loaded BatchInputData and is told when sending
 * succeeded.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.notification.BatchInputData;

public interface IBatchInputView extends IBaseView {
    void bindBatchData(BatchInputData data);

    void sendSuccess();
}
