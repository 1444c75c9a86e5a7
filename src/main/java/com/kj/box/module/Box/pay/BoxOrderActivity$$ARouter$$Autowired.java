/*
 * Fills BoxOrderActivity's boxDetail from the "box" serializable extra and boxNo from the "type"
 * string extra of the launching intent, whenever ARouter injection is run on that activity.
 */
package com.kj.box.module.Box.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.bean.BoxDetailData;

public class BoxOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BoxOrderActivity substitute = (BoxOrderActivity)target;
    // Either field becomes null when its extra is absent from the intent.
    substitute.boxDetail = (BoxDetailData) substitute.getIntent().getSerializableExtra("box");
    substitute.boxNo = substitute.getIntent().getStringExtra("type");
  }
}
