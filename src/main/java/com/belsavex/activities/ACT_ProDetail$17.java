package com.belsavex.activities;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

/**
 * Similar products callback: shows the list, or the no-data view for an empty or missing result.
 */
class ACT_ProDetail$17 implements RequestCallback
{
  final ACT_ProDetail activity;

  ACT_ProDetail$17(ACT_ProDetail detail)
  {
    this.activity = detail;
  }

  @Override
  public void onFailed(NetResponseBean response)
  {
  }

  @Override
  public void onFinished(NetResponseBean response)
  {
  }

  @Override
  public void onRequest(ParamsSource params)
  {
  }

  @Override
  public void onSucceed(NetResponseBean response)
  {
    try
    {
      ListBaseBean listBean = (ListBaseBean)GsonUtil.fromJson2(response.getData(), new ACT_ProDetail$17$1(this));
      if ((listBean != null) && (listBean.getRows() != null) && (listBean.getRows().size() > 0))
      {
        this.activity.showProductView(listBean.getRows());
        return;
      }
      this.activity.showNoData();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
