/*
 * When ARouter.inject is called, copies the "typeId" string extra from the target's launch Intent
 * into its typeId field. The target must be a BoxDetailActivity or the cast throws. A missing
 * extra leaves typeId null.
 */
package com.kj.box.module.Box.boxdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BoxDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BoxDetailActivity substitute = (BoxDetailActivity)target;
    substitute.typeId = substitute.getIntent().getStringExtra("typeId");
  }
}
