/*
 * Handles a tap in one picker dialog. It looks up the tapped element, closes the dialog, updates
 * the owner's pending flags and reports the pick. First-level picks go to clickOne and open the
 * matching second-level list, titled with the picked name. Second-level picks go to clickTwo and
 * clear the flag, so closing that dialog does not reopen the first level.
 */
package com.belsavex.utils;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belsavex.fragments.regist.FMC_RegistThree;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.network.netBean.Province;

import java.util.List;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final SpinnerDialogManager owner;
    private FMC_RegistThree.SpinnerDialogAction action;
    private Dialog dialog;
    private List<?> items;
    public SpinnerItemClickListener(SpinnerDialogManager owner, FMC_RegistThree.SpinnerDialogAction action, Dialog alertDialog, List<?> list) {
        this.owner = owner;
        this.action = action;
        this.dialog = alertDialog;
        items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list given at construction, which show also passes to the adapter,
        // so the two always match.
        Object o =  items.get(position);
        if (FMC_RegistThree.SpinnerDialogAction.PROVINCE == action) {
            dialog.dismiss();
            // Set after dismissing this dialog and before show, so the city dialog sees the flag
            // and registers the owner as its dismiss listener.
            owner.provincePending = true;
            // An element of another type is ignored, although the dialog is already closed and the
            // flag set. The city list opens only when a listener is registered.
            if (o instanceof Province) {
                Province province = (Province) o;
                if (owner.listener != null) {
                    Log.d("An","Id-->"+province.Id+"  "+"Name-->"+province.Name);

                    owner.listener.clickOne(FMC_RegistThree.SpinnerDialogAction.PROVINCE,province.Id, province.Name);
                    owner.show(FMC_RegistThree.SpinnerDialogAction.CITY, province.Citys, province.Name,owner.context);
                }
            }
        } else if (FMC_RegistThree.SpinnerDialogAction.CITY == action) {
            dialog.dismiss();
            // Cleared so that closing the city dialog does not bring back the province list.
            owner.provincePending = false;
            if (o instanceof Province.City) {
                Province.City city = (Province.City) o;
                if (owner.listener != null) {
                    Log.d("An","Id-->"+city.Id+"  "+"Name-->"+city.Name);

                    owner.listener.clickTwo(FMC_RegistThree.SpinnerDialogAction.CITY,city.Id, city.Name);
                }
            }
        } else if (FMC_RegistThree.SpinnerDialogAction.CompanyType == action) {
            dialog.dismiss();
            // Plays the same role as provincePending for the company-type to company pick, and is
            // set in the same order for the same reason.
            owner.companyPending = true;
            if (o instanceof CompanyType) {
                CompanyType companyType = (CompanyType) o;
                if (owner.listener != null) {
                    Log.d("An","Id-->"+companyType.Id+"  "+"Name-->"+companyType.Name);

                    owner.listener.clickOne(FMC_RegistThree.SpinnerDialogAction.CompanyType,companyType.Id, companyType.Name);
                    owner.show(FMC_RegistThree.SpinnerDialogAction.Company, companyType.companys, companyType.Name,owner.context);
                }
            }
        } else if (FMC_RegistThree.SpinnerDialogAction.Company == action) {
            dialog.dismiss();
            // Cleared so that closing the company dialog does not reopen the company-type list.
            owner.companyPending = false;
            if (o instanceof CompanyType.Company) {
                CompanyType.Company company = (CompanyType.Company) o;
                if (owner.listener != null) {
                    Log.d("An","Id-->"+company.Id+"  "+"Name-->"+company.Name);
                    owner.listener.clickTwo(FMC_RegistThree.SpinnerDialogAction.Company,company.Id, company.Name);
                }
            }
        }
    }
}
