/*
 * Sets AddressManageActivity.isSelectMode from the boolean "isSelect" intent extra when ARouter
 * injection runs. When the extra is absent, the field keeps its current value, which starts as
 * false.
 */
package com.kj.box.module.mine.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressManageActivity substitute = (AddressManageActivity)target;
    substitute.isSelectMode = substitute.getIntent().getBooleanExtra("isSelect", substitute.isSelectMode);
  }
}
