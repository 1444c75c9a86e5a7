/*
 * Copies the Parcelable extra keyed "address" from the launching intent into
 * AddressEditActivity.addressInfo when ARouter injection runs. If the intent has no such extra,
 * the field is set to null.
 */
package com.kj.box.module.mine.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressEditActivity substitute = (AddressEditActivity)target;
    substitute.addressInfo = substitute.getIntent().getParcelableExtra("address");
  }
}
