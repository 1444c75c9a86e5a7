/*
 * Fills RequestOrderActivity's address and goodsList fields from its launching intent's "address"
 * and "goodslist" extras. The activity triggers this through ARouter's inject call at the start of
 * initViews, before it reads either field.
 */
package com.kj.box.module.mine.requestOrder;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.bean.MyGoodsInfo;

import java.util.ArrayList;

public class RequestOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RequestOrderActivity substitute = (RequestOrderActivity)target;
    substitute.address = substitute.getIntent().getParcelableExtra("address");
    // getSerializableExtra returns null when the extra is absent, so goodsList can be null.
    // initViews checks for that before using it.
    substitute.goodsList = (ArrayList<MyGoodsInfo>)substitute.getIntent().getSerializableExtra("goodslist");
  }
}
