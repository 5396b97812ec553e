/*
 * Feeds an AdapterView one row per line order, using the list passed in without copying it.
 * getView reuses convertView and sets each TextView through text(), which hides any field whose
 * value is empty; join() builds the multi-part text. setSource and setOrderStatus change state
 * that every row reads and then refresh the list, so contact visibility can change after the
 * adapter is created.
 */
package com.tallevo.driver.chauffeur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.chauffeur.entity.GatherLineOrderInfoVo;

import java.util.List;

/**
 * The line orders of a centralised (gather) order: goods, sender and receiver of each. The
 * contacts are left out for an order seen from the driver market or a cancelled ("98") one.
 */
public class GatherLineOrderAdapter extends BaseAdapter {

	private Context context;
	private List<? extends GatherLineOrderInfoVo> lines;
	/**
	 * With both defaults empty, contacts are shown until a source or status says otherwise.
	 */
	private String orderStatus = "";
	private String source = "";

	public GatherLineOrderAdapter(Context context, List<? extends GatherLineOrderInfoVo> lines) {
		this.context = context;
		this.lines = lines;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
		// Redraws the visible rows so the contact rule takes effect at once.
		notifyDataSetChanged();
	}

	public void setSource(String source) {
		this.source = source;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Every field below is rewritten, visibility included, so a recycled row keeps nothing
			// from its previous item.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_line_order, parent, false);
		}
		GatherLineOrderInfoVo line = lines.get(position);
		// Computed for each row but depends only on adapter state, so every row gets the same
		// answer.
		boolean showContacts = !TextUtils.equals("from_drivermarket_value", source) && !"98".equals(orderStatus);
		// Rows are numbered from 1, so position 0 shows "1".
		text(convertView, R.id.gather_line_no, String.valueOf(position + 1));
		// For example, goods type "Box", count "2" and empty weight and volume give "Box  2".
		text(convertView, R.id.gather_line_goods, join(line.getGoodsTypeName(), line.getGoodsNumStr(), line.getWeightText(), line.getVolumeText()));
		text(convertView, R.id.gather_line_service, line.getValueAddedService());
		text(convertView, R.id.gather_line_start, line.getStartAddress());
		text(convertView, R.id.gather_line_end, line.getEndAddress());
		// When contacts are hidden, an empty string is passed in, so text() hides the whole view.
		text(convertView, R.id.gather_line_sender, showContacts ? join(line.getSendName(), line.getSendMobile()) : "");
		text(convertView, R.id.gather_line_receiver, showContacts ? join(line.getReceiveName(), line.getReceiveMobile()) : "");
		return convertView;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, and GONE hides the view so that it takes no
	 * space in the row.
	 */
	private static void text(View row, int id, String value) {
		TextView view = (TextView) row.findViewById(id);
		view.setText(value);
		view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Adds a two-space separator only between kept parts, so ("A", null, "", "B") gives "A  B".
	 * All-empty input gives "", which text() then hides.
	 */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (!TextUtils.isEmpty(part)) {
				sb.append(sb.length() == 0 ? "" : "  ").append(part);
			}
		}
		return sb.toString();
	}
}
