/*
 * Marker view interface extending BaseView; it declares no members of its own.
 */
package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

public interface ICampaignView extends BaseView {
}
