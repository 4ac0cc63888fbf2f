/*
 * Presents a city picker that returns the chosen city's name to the caller. initWidget parses a
 * fixed JSON list of cities, and init groups them by the upper-cased first letter of each pinyin
 * inside a started KaiheiThread. Handler message 0 then reveals the A–Z side bar, attaches the
 * header and adapter, and expands every group. The shared fields keys and cityMap are written by
 * the grouping step and read by the handler, the side bar's getTagIndex lookup and onChildClick,
 * so the list and bar only become useful once grouping has posted its message. All three ways of
 * choosing end in finishToResult, which puts the name under RESULT_DATA_CITY_NAME with RESULT_OK
 * and finishes: tapping the located city, a hot city, or a list child.
 */
package wang.kaihei.app.reborn.view.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import wang.kaihei.app.R;
import wang.kaihei.app.reborn.framework.KaiheiApplication;
import wang.kaihei.app.reborn.framework.KaiheiThread;
import wang.kaihei.app.reborn.util.LogUtil;
import wang.kaihei.app.reborn.view.account.component.CityDataModel;
import wang.kaihei.app.reborn.view.account.component.SelectCityExpandableListAdapter;
import wang.kaihei.app.reborn.view.component.CommonAdapter;
import wang.kaihei.app.reborn.view.component.ViewHolder;
import wang.kaihei.app.ui.base.BaseActivity;
import wang.kaihei.app.widget.CommonTitleBar;

/**
 * Activity that overrides BaseActivity's setRootView and initWidget hooks and also acts as the
 * list's child-click listener. Its state is built in two phases: views and raw data synchronously
 * in initWidget, then grouped data delivered through the handler. Anything reading keys or cityMap
 * must tolerate running before that second phase.
 */
public class SelectCityActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener{
	/**
	 * Extra key under which finishToResult stores the chosen name. A caller reads the string back
	 * from the result Intent with this same key, so renaming the value breaks every caller that
	 * uses the literal instead of the constant.
	 */
	public static final String RESULT_DATA_CITY_NAME = "resultDataCityName";
	/**
	 * The grouped city list, found in initWidget. It gets its header and adapter only when handler
	 * message 0 arrives, so until then it shows no rows.
	 */
	private ExpandableListView expandableListView;
	/**
	 * Header row holding the located city and the hot-city grid. It is inflated and wired in
	 * initWidget but attached to the list only in the handler, immediately before the adapter is
	 * set.
	 */
	private View headView;
	/**
	 * Built once in the handler from keys and cityMap. onChildClick translates a group position
	 * back through keys, so this adapter's group n is expected to be keys.get(n); building it from
	 * a differently ordered list would return the wrong city.
	 */
	private SelectCityExpandableListAdapter adapter;
	/**
	 * The 26 side-bar letters, A first. A touch's y position is mapped to an index here, that
	 * letter is shown in the overlay, and getTagIndex then looks for a matching group. Letters
	 * with no cities, such as I, find none. getTagIndex also treats element 0 specially.
	 */
	private String[] tagList = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * Parsed city records in JSON order. The field starts as an empty list, and initWidget
	 * replaces it with the fastjson result before calling init. If the parse yields null or
	 * nothing, init stops early and the screen stays without a list.
	 */
	private List<CityDataModel> citys = new ArrayList<CityDataModel>();
	/**
	 * Vertical A–Z side bar. initWidget sets it GONE and only handler message 0 makes it VISIBLE.
	 * A GONE view receives no touches, so the bar cannot be used before grouping finishes. Its
	 * height is the divisor in the touch-to-letter mapping.
	 */
	private LinearLayout searchFocusLayout;
	/**
	 * Large letter overlay for the side bar. ACTION_DOWN sets and shows it, ACTION_MOVE only
	 * changes its text, and ACTION_UP hides it again.
	 */
	private TextView zimuFrameLayout;
	/**
	 * Maps each tag letter to its cities in the order they appear in the JSON text. It is null
	 * until init's run assigns it, and afterwards the handler and onChildClick read it. Example:
	 * Beijing and later Baicheng both go into the list under "B", Beijing first.
	 */
	private HashMap<String, List<CityDataModel>> cityMap;
	/**
	 * Distinct tag letters, sorted once grouping is done; list group n corresponds to keys.get(n).
	 * With the bundled data it ends up holding 22 letters, A to Z without I, O, U and V. So "C"
	 * sits at index 2, "J" at 8 and "P" at 13.
	 */
	private List<String> keys = new ArrayList<String>();
	/**
	 * Receives the end-of-grouping signal. A Handler built with no arguments binds to the looper
	 * of the thread that constructs the activity, so handleMessage runs there and may safely
	 * change views. init posts message 0 once keys and cityMap are complete.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0 is acted on; any other what value falls out of the switch and does
			// nothing.
			switch (msg.what) {
			case 0:
				// The side bar is made visible before the emptiness check, so it becomes touchable
				// even if no city could be grouped. In that case keys is empty, getTagIndex
				// answers -2 for every letter except A, and no -2 slot scrolls.
				searchFocusLayout.setVisibility(View.VISIBLE);
				// cityMap reaches this point empty only when every parsed record had a null
				// pinyin. Then neither header nor adapter is attached and the list stays blank.
				// The null test guards the field's initial state.
				if (cityMap == null || cityMap.size() <= 0) {
					return;
				}
				// The header is added before setAdapter, the order older ListView versions
				// require, and it becomes the row above group 0. init runs once per initWidget and
				// posts message 0 once, so the header is added a single time.
				expandableListView.addHeaderView(headView);
				// The adapter receives the sorted group order in keys and the per-letter children
				// in cityMap. The last constructor argument is passed as null.
				adapter = new SelectCityExpandableListAdapter(
						getApplicationContext(), keys, cityMap, null);
				expandableListView.setAdapter(adapter);
				// Every group is expanded here. Because the group-click listener consumes heading
				// taps, nothing can close them again, so the list reads as one continuous
				// directory under letter headings.
				for (int i = 0; i < keys.size(); i++) {
					expandableListView.expandGroup(i);
				}
				break;
			}
		}
	};

	/**
	 * Supplies the layout that initWidget's findViewById calls search: the title bar, the list,
	 * the side bar and the overlay letter. Those lookups need this layout in place first.
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.select_city);
	}

	/**
	 * Builds the whole screen in one pass: title bar, header with located and hot cities, list
	 * listeners, the city JSON and its parse, the grouping kick-off, and side-bar touch handling.
	 * The handler's message is processed on the handler's looper. If initWidget runs on that same
	 * thread, the message cannot be handled before this method returns, by which time
	 * searchFocusLayout has been assigned.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		// Only the title bar's left image is changed here; what tapping it does is left to
		// CommonTitleBar.
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		commonTitleBar.setLeftImageRes(R.drawable.select_city_title_bar_back_icon);
		// Inflated with a null parent, so layout parameters declared on the header's root are not
		// resolved against a container at this point.
		headView = getLayoutInflater().inflate(R.layout.select_city_lv_header,
				null);
		// Declared final so the anonymous click listener below may capture it and read its text
		// when tapped.
		final TextView tvLocation = (TextView) headView.findViewById(R.id.tv_select_city_lv_header_location);
		// The application singleton's location is used only if it exists and its city string is
		// non-empty. Otherwise the header text keeps whatever the layout defines.
		if (KaiheiApplication.getInstance().getLocation() != null && !TextUtils.isEmpty(KaiheiApplication.getInstance().getLocation().getCity())) {
			// Every occurrence of the character 市 is removed, so a located "武汉市" shows as "武汉",
			// the same bare form as the names in the hot list and the JSON.
			tvLocation.setText(KaiheiApplication.getInstance().getLocation().getCity().replace("市", ""));
		}
		tvLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at tap time, not captured earlier. Without a location, the
				// layout's own text is what gets returned as the city name.
				finishToResult(tvLocation.getText().toString());
			}
		});
		/*
		 * 热门城市
		 */
		GridView gvHotCityGrid = (GridView) headView.findViewById(R.id.gv_select_city_lv_header_hot);
		// Fixed list of twelve hot labels, 全国 first. Each one is returned as a plain string like
		// any city name, with no special meaning given to 全国 in this class.
		List<String> hotCityList = new ArrayList<String>();
		hotCityList.add("全国");
		hotCityList.add("北京");
		hotCityList.add("上海");
		hotCityList.add("广州");
		hotCityList.add("深圳");
		hotCityList.add("武汉");
		hotCityList.add("杭州");
		hotCityList.add("南京");
		hotCityList.add("成都");
		hotCityList.add("天津");
		hotCityList.add("西安");
		hotCityList.add("苏州");
		// Each grid cell uses the select_city_lv_header_gv_item layout, and convert writes the
		// label into that cell's text view. The position argument is not needed, because the label
		// alone fills the cell.
		gvHotCityGrid.setAdapter(new CommonAdapter<String>(this, hotCityList, R.layout.select_city_lv_header_gv_item) {
			@Override
			public void convert(ViewHolder viewHolder, String data, Integer position) {
				viewHolder.setText(R.id.tv_select_city_lv_header_gv_item_text, data);
			}
		});
		gvHotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The returned name comes from the grid's adapter through getItemAtPosition and
				// toString, not from the tapped cell's view. It therefore follows whatever
				// CommonAdapter reports for that position.
				finishToResult(parent.getItemAtPosition(position).toString());
			}
		});
		// Looked up now, but it receives its header and adapter only later in the handler.
		// Listeners can be attached before data exists.
		expandableListView = (ExpandableListView) findViewById(R.id.elv_select_city);
		// Child taps go to onChildClick, which resolves the city through keys and cityMap.
		expandableListView.setOnChildClickListener(this);
        // Combined with the expandGroup loop in the handler, this keeps every heading open for the
        // life of the screen. A tap on a heading neither opens nor closes anything.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //返回true表示消费该事件，分组不会被折叠
                return true;
            }
        });
		
		// name label pinyin zip
		
		
		String cityStr1 = " [  \n" + 
				"{\"label\":\"北京Beijing010\",\"name\":\"北京\",\"pinyin\":\"Beijing\",\"zip\":\"010\"},  \n" + 
				"{\"label\":\"重庆Chongqing023\",\"name\":\"重庆\",\"pinyin\":\"Chongqing\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"上海Shanghai021\",\"name\":\"上海\",\"pinyin\":\"Shanghai\",\"zip\":\"021\"},  \n" + 
				"{\"label\":\"天津Tianjin022\",\"name\":\"天津\",\"pinyin\":\"Tianjin\",\"zip\":\"022\"},  \n" + 
				"{\"label\":\"长春Changchun0431\",\"name\":\"长春\",\"pinyin\":\"Changchun\",\"zip\":\"0431\"},  \n" + 
				"{\"label\":\"长沙Changsha0731\",\"name\":\"长沙\",\"pinyin\":\"Changsha\",\"zip\":\"0731\"},  \n" + 
				"{\"label\":\"常州Changzhou0519\",\"name\":\"常州\",\"pinyin\":\"Changzhou\",\"zip\":\"0519\"},  \n" + 
				"{\"label\":\"成都Chengdu028\",\"name\":\"成都\",\"pinyin\":\"Chengdu\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"大连Dalian0411\",\"name\":\"大连\",\"pinyin\":\"Dalian\",\"zip\":\"0411\"},  \n" + 
				"{\"label\":\"东莞Dongguan0769\",\"name\":\"东莞\",\"pinyin\":\"Dongguan\",\"zip\":\"0769\"},  \n" + 
				"{\"label\":\"佛山Foshan0757\",\"name\":\"佛山\",\"pinyin\":\"Foshan\",\"zip\":\"0757\"},  \n" + 
				"{\"label\":\"福州Fuzhou0591\",\"name\":\"福州\",\"pinyin\":\"Fuzhou\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"广州Guangzhou020\",\"name\":\"广州\",\"pinyin\":\"Guangzhou\",\"zip\":\"020\"},  \n" + 
				"{\"label\":\"贵阳Guiyang0851\",\"name\":\"贵阳\",\"pinyin\":\"Guiyang\",\"zip\":\"0851\"},  \n" + 
				"{\"label\":\"哈尔滨Haerbin0451\",\"name\":\"哈尔滨\",\"pinyin\":\"Haerbin\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"海口Haikou0898\",\"name\":\"海口\",\"pinyin\":\"Haikou\",\"zip\":\"0898\"},  \n" ;
		// The city JSON array is split across cityStr1 to cityStr25. Every piece but the last ends
		// its final object with a comma, so appending them in order yields one well-formed array.
		// This piece, Handan to Shijiazhuang, feeds groups H, J, K, L, N, Q and S; in init's loop
		// J, K, L, N and Q first enter keys here.
		String cityStr2 = "{\"label\":\"邯郸Handan0310\",\"name\":\"邯郸\",\"pinyin\":\"Handan\",\"zip\":\"0310\"},  \n" + 
				"{\"label\":\"杭州Hangzhou0571\",\"name\":\"杭州\",\"pinyin\":\"Hangzhou\",\"zip\":\"0571\"},  \n" + 
				"{\"label\":\"合肥Hefei0551\",\"name\":\"合肥\",\"pinyin\":\"Hefei\",\"zip\":\"0551\"},  \n" + 
				"{\"label\":\"惠州Huizhou0752\",\"name\":\"惠州\",\"pinyin\":\"Huizhou\",\"zip\":\"0752\"},  \n" + 
				"{\"label\":\"焦作Jiaozuo0391\",\"name\":\"焦作\",\"pinyin\":\"Jiaozuo\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"嘉兴Jiaxing0573\",\"name\":\"嘉兴\",\"pinyin\":\"Jiaxing\",\"zip\":\"0573\"},  \n" + 
				"{\"label\":\"吉林Jilin0423\",\"name\":\"吉林\",\"pinyin\":\"Jilin\",\"zip\":\"0423\"},  \n" + 
				"{\"label\":\"济南Jinan0531\",\"name\":\"济南\",\"pinyin\":\"Jinan\",\"zip\":\"0531\"},  \n" + 
				"{\"label\":\"昆明Kunming0871\",\"name\":\"昆明\",\"pinyin\":\"Kunming\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"兰州Lanzhou0931\",\"name\":\"兰州\",\"pinyin\":\"Lanzhou\",\"zip\":\"0931\"},  \n" + 
				"{\"label\":\"柳州Liuzhou0772\",\"name\":\"柳州\",\"pinyin\":\"Liuzhou\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"洛阳Luoyang0379\",\"name\":\"洛阳\",\"pinyin\":\"Luoyang\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"南昌Nanchang0791\",\"name\":\"南昌\",\"pinyin\":\"Nanchang\",\"zip\":\"0791\"},  \n" + 
				"{\"label\":\"南京Nanjing025\",\"name\":\"南京\",\"pinyin\":\"Nanjing\",\"zip\":\"025\"},  \n" + 
				"{\"label\":\"南宁Nanning0771\",\"name\":\"南宁\",\"pinyin\":\"Nanning\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"南通Nantong0513\",\"name\":\"南通\",\"pinyin\":\"Nantong\",\"zip\":\"0513\"},  \n" + 
				"{\"label\":\"宁波Ningbo0574\",\"name\":\"宁波\",\"pinyin\":\"Ningbo\",\"zip\":\"0574\"},  \n" + 
				"{\"label\":\"青岛Qingdao0532\",\"name\":\"青岛\",\"pinyin\":\"Qingdao\",\"zip\":\"0532\"},  \n" + 
				"{\"label\":\"泉州Quanzhou0595\",\"name\":\"泉州\",\"pinyin\":\"Quanzhou\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"沈阳Shenyang024\",\"name\":\"沈阳\",\"pinyin\":\"Shenyang\",\"zip\":\"024\"},  \n" + 
				"{\"label\":\"深圳Shenzhen0755\",\"name\":\"深圳\",\"pinyin\":\"Shenzhen\",\"zip\":\"0755\"},  \n" + 
				"{\"label\":\"石家庄Shijiazhuang0311\",\"name\":\"石家庄\",\"pinyin\":\"Shijiazhuang\",\"zip\":\"0311\"},  \n" ;
		// Suzhou to Zhuhai, then the first A entries, Aba to Anyang. In init's loop W, X, Y, Z and
		// A first appear here, so before sorting A joins keys after Z. Only Collections.sort in
		// init moves it to index 0.
		String cityStr3 = "{\"label\":\"苏州Suzhou0512\",\"name\":\"苏州\",\"pinyin\":\"Suzhou\",\"zip\":\"0512\"},  \n" + 
				"{\"label\":\"台州Taizhou0576\",\"name\":\"台州\",\"pinyin\":\"Taizhou\",\"zip\":\"0576\"},  \n" + 
				"{\"label\":\"唐山Tangshan0315\",\"name\":\"唐山\",\"pinyin\":\"Tangshan\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"潍坊Weifang0536\",\"name\":\"潍坊\",\"pinyin\":\"Weifang\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"威海Weihai0631\",\"name\":\"威海\",\"pinyin\":\"Weihai\",\"zip\":\"0631\"},  \n" + 
				"{\"label\":\"武汉Wuhan027\",\"name\":\"武汉\",\"pinyin\":\"Wuhan\",\"zip\":\"027\"},  \n" + 
				"{\"label\":\"无锡Wuxi0510\",\"name\":\"无锡\",\"pinyin\":\"Wuxi\",\"zip\":\"0510\"},  \n" + 
				"{\"label\":\"厦门Xiamen0592\",\"name\":\"厦门\",\"pinyin\":\"Xiamen\",\"zip\":\"0592\"},  \n" + 
				"{\"label\":\"西安Xian029\",\"name\":\"西安\",\"pinyin\":\"Xian\",\"zip\":\"029\"},  \n" + 
				"{\"label\":\"许昌Xuchang0374\",\"name\":\"许昌\",\"pinyin\":\"Xuchang\",\"zip\":\"0374\"},  \n" + 
				"{\"label\":\"徐州Xuzhou0516\",\"name\":\"徐州\",\"pinyin\":\"Xuzhou\",\"zip\":\"0516\"},  \n" + 
				"{\"label\":\"扬州Yangzhou0514\",\"name\":\"扬州\",\"pinyin\":\"Yangzhou\",\"zip\":\"0514\"},  \n" + 
				"{\"label\":\"烟台Yantai0535\",\"name\":\"烟台\",\"pinyin\":\"Yantai\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"漳州Zhangzhou0596\",\"name\":\"漳州\",\"pinyin\":\"Zhangzhou\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"郑州Zhengzhou0371\",\"name\":\"郑州\",\"pinyin\":\"Zhengzhou\",\"zip\":\"0371\"},  \n" + 
				"{\"label\":\"中山Zhongshan0760\",\"name\":\"中山\",\"pinyin\":\"Zhongshan\",\"zip\":\"0760\"},  \n" + 
				"{\"label\":\"珠海Zhuhai0756\",\"name\":\"珠海\",\"pinyin\":\"Zhuhai\",\"zip\":\"0756\"},  \n" + 
				"{\"label\":\"阿坝Aba0837\",\"name\":\"阿坝\",\"pinyin\":\"Aba\",\"zip\":\"0837\"},  \n" + 
				"{\"label\":\"阿克苏Akesu0997\",\"name\":\"阿克苏\",\"pinyin\":\"Akesu\",\"zip\":\"0997\"},  \n" + 
				"{\"label\":\"阿拉善盟Alashanmeng0483\",\"name\":\"阿拉善盟\",\"pinyin\":\"Alashanmeng\",\"zip\":\"0483\"},  \n" + 
				"{\"label\":\"阿勒泰Aletai0906\",\"name\":\"阿勒泰\",\"pinyin\":\"Aletai\",\"zip\":\"0906\"},  \n" + 
				"{\"label\":\"阿里Ali0897\",\"name\":\"阿里\",\"pinyin\":\"Ali\",\"zip\":\"0897\"},  \n" + 
				"{\"label\":\"安康Ankang0915\",\"name\":\"安康\",\"pinyin\":\"Ankang\",\"zip\":\"0915\"},  \n" + 
				"{\"label\":\"安庆Anqing0556\",\"name\":\"安庆\",\"pinyin\":\"Anqing\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"鞍山Anshan0412\",\"name\":\"鞍山\",\"pinyin\":\"Anshan\",\"zip\":\"0412\"},  \n" + 
				"{\"label\":\"安顺Anshun0853\",\"name\":\"安顺\",\"pinyin\":\"Anshun\",\"zip\":\"0853\"},  \n" + 
				"{\"label\":\"安阳Anyang0372\",\"name\":\"安阳\",\"pinyin\":\"Anyang\",\"zip\":\"0372\"},  \n" ;
		// Baicheng to Chaohu. These records are appended to B and C behind entries met earlier, so
		// Beijing stays the first child of B and Chongqing the first of C. Children keep JSON
		// order and are never sorted.
		String cityStr4 = "{\"label\":\"白城Baicheng0436\",\"name\":\"白城\",\"pinyin\":\"Baicheng\",\"zip\":\"0436\"},  \n" + 
				"{\"label\":\"百色Baise0776\",\"name\":\"百色\",\"pinyin\":\"Baise\",\"zip\":\"0776\"},  \n" + 
				"{\"label\":\"白山Baishan0439\",\"name\":\"白山\",\"pinyin\":\"Baishan\",\"zip\":\"0439\"},  \n" + 
				"{\"label\":\"白银Baiyin0943\",\"name\":\"白银\",\"pinyin\":\"Baiyin\",\"zip\":\"0943\"},  \n" + 
				"{\"label\":\"蚌埠Bangbu0552\",\"name\":\"蚌埠\",\"pinyin\":\"Bangbu\",\"zip\":\"0552\"},  \n" + 
				"{\"label\":\"保定Baoding0312\",\"name\":\"保定\",\"pinyin\":\"Baoding\",\"zip\":\"0312\"},  \n" + 
				"{\"label\":\"宝鸡Baoji0917\",\"name\":\"宝鸡\",\"pinyin\":\"Baoji\",\"zip\":\"0917\"},  \n" + 
				"{\"label\":\"保山Baoshan0875\",\"name\":\"保山\",\"pinyin\":\"Baoshan\",\"zip\":\"0875\"},  \n" + 
				"{\"label\":\"包头Baotou0472\",\"name\":\"包头\",\"pinyin\":\"Baotou\",\"zip\":\"0472\"},  \n" + 
				"{\"label\":\"巴彦淖尔Bayannaoer0478\",\"name\":\"巴彦淖尔\",\"pinyin\":\"Bayannaoer\",\"zip\":\"0478\"},  \n" + 
				"{\"label\":\"巴音郭楞Bayinguoleng0996\",\"name\":\"巴音郭楞\",\"pinyin\":\"Bayinguoleng\",\"zip\":\"0996\"},  \n" + 
				"{\"label\":\"巴中Bazhong0827\",\"name\":\"巴中\",\"pinyin\":\"Bazhong\",\"zip\":\"0827\"},  \n" + 
				"{\"label\":\"北海Beihai0779\",\"name\":\"北海\",\"pinyin\":\"Beihai\",\"zip\":\"0779\"},  \n" + 
				"{\"label\":\"本溪Benxi0414\",\"name\":\"本溪\",\"pinyin\":\"Benxi\",\"zip\":\"0414\"},  \n" + 
				"{\"label\":\"毕节Bijie0857\",\"name\":\"毕节\",\"pinyin\":\"Bijie\",\"zip\":\"0857\"},  \n" + 
				"{\"label\":\"滨州Binzhou0543\",\"name\":\"滨州\",\"pinyin\":\"Binzhou\",\"zip\":\"0543\"},  \n" + 
				"{\"label\":\"博尔塔拉Boertala0909\",\"name\":\"博尔塔拉\",\"pinyin\":\"Boertala\",\"zip\":\"0909\"},  \n" + 
				"{\"label\":\"亳州Bozhou0558\",\"name\":\"亳州\",\"pinyin\":\"Bozhou\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"沧州Cangzhou0317\",\"name\":\"沧州\",\"pinyin\":\"Cangzhou\",\"zip\":\"0317\"},  \n" + 
				"{\"label\":\"常德Changde0736\",\"name\":\"常德\",\"pinyin\":\"Changde\",\"zip\":\"0736\"},  \n" + 
				"{\"label\":\"昌都Changdu0895\",\"name\":\"昌都\",\"pinyin\":\"Changdu\",\"zip\":\"0895\"},  \n" + 
				"{\"label\":\"昌吉Changji0997\",\"name\":\"昌吉\",\"pinyin\":\"Changji\",\"zip\":\"0997\"},  \n" + 
				"{\"label\":\"长治Changzhi0355\",\"name\":\"长治\",\"pinyin\":\"Changzhi\",\"zip\":\"0355\"},  \n" + 
				"{\"label\":\"巢湖Chaohu0565\",\"name\":\"巢湖\",\"pinyin\":\"Chaohu\",\"zip\":\"0565\"},  \n" ;
		// Chaoyang to Dongying, all C and D. Dalian and Dongguan from cityStr1 remain ahead of
		// these in group D, because grouping only appends.
		String cityStr5= "{\"label\":\"朝阳Chaoyang0421\",\"name\":\"朝阳\",\"pinyin\":\"Chaoyang\",\"zip\":\"0421\"},  \n" + 
				"{\"label\":\"潮州Chaozhou0768\",\"name\":\"潮州\",\"pinyin\":\"Chaozhou\",\"zip\":\"0768\"},  \n" + 
				"{\"label\":\"承德Chengde0314\",\"name\":\"承德\",\"pinyin\":\"Chengde\",\"zip\":\"0314\"},  \n" + 
				"{\"label\":\"郴州Chenzhou0735\",\"name\":\"郴州\",\"pinyin\":\"Chenzhou\",\"zip\":\"0735\"},  \n" + 
				"{\"label\":\"赤峰Chifeng0476\",\"name\":\"赤峰\",\"pinyin\":\"Chifeng\",\"zip\":\"0476\"},  \n" + 
				"{\"label\":\"池州Chizhou0566\",\"name\":\"池州\",\"pinyin\":\"Chizhou\",\"zip\":\"0566\"},  \n" + 
				"{\"label\":\"崇左Chongzuo0771\",\"name\":\"崇左\",\"pinyin\":\"Chongzuo\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"楚雄Chuxiong0875\",\"name\":\"楚雄\",\"pinyin\":\"Chuxiong\",\"zip\":\"0875\"},  \n" + 
				"{\"label\":\"滁州Chuzhou0550\",\"name\":\"滁州\",\"pinyin\":\"Chuzhou\",\"zip\":\"0550\"},  \n" + 
				"{\"label\":\"大理Dali0872\",\"name\":\"大理\",\"pinyin\":\"Dali\",\"zip\":\"0872\"},  \n" + 
				"{\"label\":\"丹东Dandong0415\",\"name\":\"丹东\",\"pinyin\":\"Dandong\",\"zip\":\"0415\"},  \n" + 
				"{\"label\":\"大庆Daqing0459\",\"name\":\"大庆\",\"pinyin\":\"Daqing\",\"zip\":\"0459\"},  \n" + 
				"{\"label\":\"大同Datong0352\",\"name\":\"大同\",\"pinyin\":\"Datong\",\"zip\":\"0352\"},  \n" + 
				"{\"label\":\"大兴安岭Daxinganling0457\",\"name\":\"大兴安岭\",\"pinyin\":\"Daxinganling\",\"zip\":\"0457\"},  \n" + 
				"{\"label\":\"达州Dazhou0818\",\"name\":\"达州\",\"pinyin\":\"Dazhou\",\"zip\":\"0818\"},  \n" + 
				"{\"label\":\"德宏Dehong0692\",\"name\":\"德宏\",\"pinyin\":\"Dehong\",\"zip\":\"0692\"},  \n" + 
				"{\"label\":\"德阳Deyang0838\",\"name\":\"德阳\",\"pinyin\":\"Deyang\",\"zip\":\"0838\"},  \n" + 
				"{\"label\":\"德州Dezhou0534\",\"name\":\"德州\",\"pinyin\":\"Dezhou\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"定西Dingxi0932\",\"name\":\"定西\",\"pinyin\":\"Dingxi\",\"zip\":\"0932\"},  \n" + 
				"{\"label\":\"迪庆Diqing0887\",\"name\":\"迪庆\",\"pinyin\":\"Diqing\",\"zip\":\"0887\"},  \n" + 
				"{\"label\":\"东营Dongying0546\",\"name\":\"东营\",\"pinyin\":\"Dongying\",\"zip\":\"0546\"},  \n" ;
		// Eerduosi to Heyuan. Group E is created when init reaches Eerduosi, the first pinyin
		// starting with E. The rest append to F, G and H after their cityStr1 entries.
		String cityStr6 = "{\"label\":\"鄂尔多斯Eerduosi0477\",\"name\":\"鄂尔多斯\",\"pinyin\":\"Eerduosi\",\"zip\":\"0477\"},  \n" + 
				"{\"label\":\"恩施Enshi0718\",\"name\":\"恩施\",\"pinyin\":\"Enshi\",\"zip\":\"0718\"},  \n" + 
				"{\"label\":\"鄂州Ezhou0711\",\"name\":\"鄂州\",\"pinyin\":\"Ezhou\",\"zip\":\"0711\"},  \n" + 
				"{\"label\":\"防城港Fangchenggang0770\",\"name\":\"防城港\",\"pinyin\":\"Fangchenggang\",\"zip\":\"0770\"},  \n" + 
				"{\"label\":\"抚顺Fushun0413\",\"name\":\"抚顺\",\"pinyin\":\"Fushun\",\"zip\":\"0413\"},  \n" + 
				"{\"label\":\"阜新Fuxin0418\",\"name\":\"阜新\",\"pinyin\":\"Fuxin\",\"zip\":\"0418\"},  \n" + 
				"{\"label\":\"阜阳Fuyang0558\",\"name\":\"阜阳\",\"pinyin\":\"Fuyang\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"抚州Fuzhou0794\",\"name\":\"抚州\",\"pinyin\":\"Fuzhou\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"甘南Gannan0941\",\"name\":\"甘南\",\"pinyin\":\"Gannan\",\"zip\":\"0941\"},  \n" + 
				"{\"label\":\"赣州Ganzhou0797\",\"name\":\"赣州\",\"pinyin\":\"Ganzhou\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"甘孜Ganzi0836\",\"name\":\"甘孜\",\"pinyin\":\"Ganzi\",\"zip\":\"0836\"},  \n" + 
				"{\"label\":\"广安Guangan0826\",\"name\":\"广安\",\"pinyin\":\"Guangan\",\"zip\":\"0826\"},  \n" + 
				"{\"label\":\"广元Guangyuan0839\",\"name\":\"广元\",\"pinyin\":\"Guangyuan\",\"zip\":\"0839\"},  \n" + 
				"{\"label\":\"贵港Guigang0775\",\"name\":\"贵港\",\"pinyin\":\"Guigang\",\"zip\":\"0775\"},  \n" + 
				"{\"label\":\"桂林Guilin0773\",\"name\":\"桂林\",\"pinyin\":\"Guilin\",\"zip\":\"0773\"},  \n" + 
				"{\"label\":\"果洛Guoluo0975\",\"name\":\"果洛\",\"pinyin\":\"Guoluo\",\"zip\":\"0975\"},  \n" + 
				"{\"label\":\"固原Guyuan0954\",\"name\":\"固原\",\"pinyin\":\"Guyuan\",\"zip\":\"0954\"},  \n" + 
				"{\"label\":\"海北Haibei0970\",\"name\":\"海北\",\"pinyin\":\"Haibei\",\"zip\":\"0970\"},  \n" + 
				"{\"label\":\"海东Haidong0972\",\"name\":\"海东\",\"pinyin\":\"Haidong\",\"zip\":\"0972\"},  \n" + 
				"{\"label\":\"海南Hainan0974\",\"name\":\"海南\",\"pinyin\":\"Hainan\",\"zip\":\"0974\"},  \n" + 
				"{\"label\":\"海西Haixi0977\",\"name\":\"海西\",\"pinyin\":\"Haixi\",\"zip\":\"0977\"},  \n" + 
				"{\"label\":\"哈密Hami0902\",\"name\":\"哈密\",\"pinyin\":\"Hami\",\"zip\":\"0902\"},  \n" + 
				"{\"label\":\"汉中Hanzhong0916\",\"name\":\"汉中\",\"pinyin\":\"Hanzhong\",\"zip\":\"0916\"},  \n" + 
				"{\"label\":\"鹤壁Hebi0392\",\"name\":\"鹤壁\",\"pinyin\":\"Hebi\",\"zip\":\"0392\"},  \n" + 
				"{\"label\":\"河池Hechi0778\",\"name\":\"河池\",\"pinyin\":\"Hechi\",\"zip\":\"0778\"},  \n" + 
				"{\"label\":\"鹤岗Hegang0468\",\"name\":\"鹤岗\",\"pinyin\":\"Hegang\",\"zip\":\"0468\"},  \n" + 
				"{\"label\":\"黑河Heihe0456\",\"name\":\"黑河\",\"pinyin\":\"Heihe\",\"zip\":\"0456\"},  \n" + 
				"{\"label\":\"衡水Hengshui0318\",\"name\":\"衡水\",\"pinyin\":\"Hengshui\",\"zip\":\"0318\"},  \n" + 
				"{\"label\":\"衡阳Hengyang0734\",\"name\":\"衡阳\",\"pinyin\":\"Hengyang\",\"zip\":\"0734\"},  \n" + 
				"{\"label\":\"和田地Hetiandi0903\",\"name\":\"和田地\",\"pinyin\":\"Hetiandi\",\"zip\":\"0903\"},  \n" + 
				"{\"label\":\"河源Heyuan0762\",\"name\":\"河源\",\"pinyin\":\"Heyuan\",\"zip\":\"0762\"},  \n" ;
		// Heze to Jinhua, groups H and J. Where a record lands depends only on its pinyin's first
		// character, so the Chinese name plays no part in grouping.
		String cityStr7 = "{\"label\":\"菏泽Heze0530\",\"name\":\"菏泽\",\"pinyin\":\"Heze\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"贺州Hezhou0774\",\"name\":\"贺州\",\"pinyin\":\"Hezhou\",\"zip\":\"0774\"},  \n" + 
				"{\"label\":\"红河Honghe0873\",\"name\":\"红河\",\"pinyin\":\"Honghe\",\"zip\":\"0873\"},  \n" + 
				"{\"label\":\"淮安Huaian0517\",\"name\":\"淮安\",\"pinyin\":\"Huaian\",\"zip\":\"0517\"},  \n" + 
				"{\"label\":\"淮北Huaibei0561\",\"name\":\"淮北\",\"pinyin\":\"Huaibei\",\"zip\":\"0561\"},  \n" + 
				"{\"label\":\"怀化Huaihua0745\",\"name\":\"怀化\",\"pinyin\":\"Huaihua\",\"zip\":\"0745\"},  \n" + 
				"{\"label\":\"淮南Huainan0554\",\"name\":\"淮南\",\"pinyin\":\"Huainan\",\"zip\":\"0554\"},  \n" + 
				"{\"label\":\"黄冈Huanggang0713\",\"name\":\"黄冈\",\"pinyin\":\"Huanggang\",\"zip\":\"0713\"},  \n" + 
				"{\"label\":\"黄南Huangnan0973\",\"name\":\"黄南\",\"pinyin\":\"Huangnan\",\"zip\":\"0973\"},  \n" + 
				"{\"label\":\"黄山Huangshan0559\",\"name\":\"黄山\",\"pinyin\":\"Huangshan\",\"zip\":\"0559\"},  \n" + 
				"{\"label\":\"黄石Huangshi0714\",\"name\":\"黄石\",\"pinyin\":\"Huangshi\",\"zip\":\"0714\"},  \n" + 
				"{\"label\":\"呼和浩特Huhehaote0471\",\"name\":\"呼和浩特\",\"pinyin\":\"Huhehaote\",\"zip\":\"0471\"},  \n" + 
				"{\"label\":\"葫芦岛Huludao0429\",\"name\":\"葫芦岛\",\"pinyin\":\"Huludao\",\"zip\":\"0429\"},  \n" + 
				"{\"label\":\"呼伦贝尔Hulunbeier0470\",\"name\":\"呼伦贝尔\",\"pinyin\":\"Hulunbeier\",\"zip\":\"0470\"},  \n" + 
				"{\"label\":\"湖州Huzhou0572\",\"name\":\"湖州\",\"pinyin\":\"Huzhou\",\"zip\":\"0572\"},  \n" + 
				"{\"label\":\"佳木斯Jiamusi0454\",\"name\":\"佳木斯\",\"pinyin\":\"Jiamusi\",\"zip\":\"0454\"},  \n" + 
				"{\"label\":\"江门Jiangmen0750\",\"name\":\"江门\",\"pinyin\":\"Jiangmen\",\"zip\":\"0750\"},  \n" + 
				"{\"label\":\"吉安Jian0796\",\"name\":\"吉安\",\"pinyin\":\"Jian\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"嘉峪关Jiayuguan0937\",\"name\":\"嘉峪关\",\"pinyin\":\"Jiayuguan\",\"zip\":\"0937\"},  \n" + 
				"{\"label\":\"揭阳Jieyang0663\",\"name\":\"揭阳\",\"pinyin\":\"Jieyang\",\"zip\":\"0663\"},  \n" + 
				"{\"label\":\"金昌Jinchang0935\",\"name\":\"金昌\",\"pinyin\":\"Jinchang\",\"zip\":\"0935\"},  \n" + 
				"{\"label\":\"晋城Jincheng0356\",\"name\":\"晋城\",\"pinyin\":\"Jincheng\",\"zip\":\"0356\"},  \n" + 
				"{\"label\":\"景德镇Jingdezhen0798\",\"name\":\"景德镇\",\"pinyin\":\"Jingdezhen\",\"zip\":\"0798\"},  \n" + 
				"{\"label\":\"荆门Jingmen0724\",\"name\":\"荆门\",\"pinyin\":\"Jingmen\",\"zip\":\"0724\"},  \n" + 
				"{\"label\":\"荆州Jingzhou0716\",\"name\":\"荆州\",\"pinyin\":\"Jingzhou\",\"zip\":\"0716\"},  \n" + 
				"{\"label\":\"金华Jinhua0579\",\"name\":\"金华\",\"pinyin\":\"Jinhua\",\"zip\":\"0579\"},  \n" ;
		// Jining to Liuan. Kaifeng and the following K names append after Kunming, and Laibin
		// onward appends to L after Lanzhou, Liuzhou and Luoyang.
		String cityStr8 = "{\"label\":\"济宁Jining0537\",\"name\":\"济宁\",\"pinyin\":\"Jining\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"晋中Jinzhong0354\",\"name\":\"晋中\",\"pinyin\":\"Jinzhong\",\"zip\":\"0354\"},  \n" + 
				"{\"label\":\"锦州Jinzhou0416\",\"name\":\"锦州\",\"pinyin\":\"Jinzhou\",\"zip\":\"0416\"},  \n" + 
				"{\"label\":\"九江Jiujiang0792\",\"name\":\"九江\",\"pinyin\":\"Jiujiang\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"酒泉Jiuquan0937\",\"name\":\"酒泉\",\"pinyin\":\"Jiuquan\",\"zip\":\"0937\"},  \n" + 
				"{\"label\":\"鸡西Jixi0467\",\"name\":\"鸡西\",\"pinyin\":\"Jixi\",\"zip\":\"0467\"},  \n" + 
				"{\"label\":\"开封Kaifeng0378\",\"name\":\"开封\",\"pinyin\":\"Kaifeng\",\"zip\":\"0378\"},  \n" + 
				"{\"label\":\"喀什地Kashidi0998\",\"name\":\"喀什地\",\"pinyin\":\"Kashidi\",\"zip\":\"0998\"},  \n" + 
				"{\"label\":\"克拉玛依Kelamayi0990\",\"name\":\"克拉玛依\",\"pinyin\":\"Kelamayi\",\"zip\":\"0990\"},  \n" + 
				"{\"label\":\"克孜勒Kezile0908\",\"name\":\"克孜勒\",\"pinyin\":\"Kezile\",\"zip\":\"0908\"},  \n" + 
				"{\"label\":\"来宾Laibin0772\",\"name\":\"来宾\",\"pinyin\":\"Laibin\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"莱芜Laiwu0634\",\"name\":\"莱芜\",\"pinyin\":\"Laiwu\",\"zip\":\"0634\"},  \n" + 
				"{\"label\":\"廊坊Langfang0316\",\"name\":\"廊坊\",\"pinyin\":\"Langfang\",\"zip\":\"0316\"},  \n" + 
				"{\"label\":\"拉萨Lasa0891\",\"name\":\"拉萨\",\"pinyin\":\"Lasa\",\"zip\":\"0891\"},  \n" + 
				"{\"label\":\"乐山Leshan0833\",\"name\":\"乐山\",\"pinyin\":\"Leshan\",\"zip\":\"0833\"},  \n" + 
				"{\"label\":\"凉山Liangshan0834\",\"name\":\"凉山\",\"pinyin\":\"Liangshan\",\"zip\":\"0834\"},  \n" + 
				"{\"label\":\"连云港Lianyungang0518\",\"name\":\"连云港\",\"pinyin\":\"Lianyungang\",\"zip\":\"0518\"},  \n" + 
				"{\"label\":\"聊城Liaocheng0635\",\"name\":\"聊城\",\"pinyin\":\"Liaocheng\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"辽阳Liaoyang0419\",\"name\":\"辽阳\",\"pinyin\":\"Liaoyang\",\"zip\":\"0419\"},  \n" + 
				"{\"label\":\"辽源Liaoyuan0437\",\"name\":\"辽源\",\"pinyin\":\"Liaoyuan\",\"zip\":\"0437\"},  \n" + 
				"{\"label\":\"丽江Lijiang0888\",\"name\":\"丽江\",\"pinyin\":\"Lijiang\",\"zip\":\"0888\"},  \n" + 
				"{\"label\":\"临沧Lincang0883\",\"name\":\"临沧\",\"pinyin\":\"Lincang\",\"zip\":\"0883\"},  \n" + 
				"{\"label\":\"临汾Linfen0357\",\"name\":\"临汾\",\"pinyin\":\"Linfen\",\"zip\":\"0357\"},  \n" + 
				"{\"label\":\"临夏Linxia0930\",\"name\":\"临夏\",\"pinyin\":\"Linxia\",\"zip\":\"0930\"},  \n" + 
				"{\"label\":\"临沂Linyi0539\",\"name\":\"临沂\",\"pinyin\":\"Linyi\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"林芝Linzhi0894\",\"name\":\"林芝\",\"pinyin\":\"Linzhi\",\"zip\":\"0894\"},  \n" + 
				"{\"label\":\"丽水Lishui0578\",\"name\":\"丽水\",\"pinyin\":\"Lishui\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"六安Liuan0564\",\"name\":\"六安\",\"pinyin\":\"Liuan\",\"zip\":\"0564\"},  \n" ;
		// Liupanshui to Qitaihe. Maanshan creates group M and Panjin creates group P in init's
		// loop. A pinyin such as Lvliang is filed under L, since only its first character counts.
		String cityStr9 = "{\"label\":\"六盘水Liupanshui0858\",\"name\":\"六盘水\",\"pinyin\":\"Liupanshui\",\"zip\":\"0858\"},  \n" + 
				"{\"label\":\"陇南Longnan0939\",\"name\":\"陇南\",\"pinyin\":\"Longnan\",\"zip\":\"0939\"},  \n" + 
				"{\"label\":\"龙岩Longyan0597\",\"name\":\"龙岩\",\"pinyin\":\"Longyan\",\"zip\":\"0597\"},  \n" + 
				"{\"label\":\"娄底Loudi0738\",\"name\":\"娄底\",\"pinyin\":\"Loudi\",\"zip\":\"0738\"},  \n" + 
				"{\"label\":\"漯河Luohe0395\",\"name\":\"漯河\",\"pinyin\":\"Luohe\",\"zip\":\"0395\"},  \n" + 
				"{\"label\":\"泸州Luzhou0830\",\"name\":\"泸州\",\"pinyin\":\"Luzhou\",\"zip\":\"0830\"},  \n" + 
				"{\"label\":\"吕梁Lvliang0358\",\"name\":\"吕梁\",\"pinyin\":\"Lvliang\",\"zip\":\"0358\"},  \n" + 
				"{\"label\":\"马鞍山Maanshan0555\",\"name\":\"马鞍山\",\"pinyin\":\"Maanshan\",\"zip\":\"0555\"},  \n" + 
				"{\"label\":\"茂名Maoming0668\",\"name\":\"茂名\",\"pinyin\":\"Maoming\",\"zip\":\"0668\"},  \n" + 
				"{\"label\":\"眉山Meishan028\",\"name\":\"眉山\",\"pinyin\":\"Meishan\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"梅州Meizhou0753\",\"name\":\"梅州\",\"pinyin\":\"Meizhou\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"绵阳Mianyang0816\",\"name\":\"绵阳\",\"pinyin\":\"Mianyang\",\"zip\":\"0816\"},  \n" + 
				"{\"label\":\"牡丹江Mudanjiang0453\",\"name\":\"牡丹江\",\"pinyin\":\"Mudanjiang\",\"zip\":\"0453\"},  \n" + 
				"{\"label\":\"南充Nanchong0817\",\"name\":\"南充\",\"pinyin\":\"Nanchong\",\"zip\":\"0817\"},  \n" + 
				"{\"label\":\"南平Nanping0599\",\"name\":\"南平\",\"pinyin\":\"Nanping\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"南阳Nanyang0377\",\"name\":\"南阳\",\"pinyin\":\"Nanyang\",\"zip\":\"0377\"},  \n" + 
				"{\"label\":\"那曲Naqu0896\",\"name\":\"那曲\",\"pinyin\":\"Naqu\",\"zip\":\"0896\"},  \n" + 
				"{\"label\":\"内江Neijiang0832\",\"name\":\"内江\",\"pinyin\":\"Neijiang\",\"zip\":\"0832\"},  \n" + 
				"{\"label\":\"宁德Ningde0593\",\"name\":\"宁德\",\"pinyin\":\"Ningde\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"怒江Nujiang0886\",\"name\":\"怒江\",\"pinyin\":\"Nujiang\",\"zip\":\"0886\"},  \n" + 
				"{\"label\":\"盘锦Panjin0427\",\"name\":\"盘锦\",\"pinyin\":\"Panjin\",\"zip\":\"0427\"},  \n" + 
				"{\"label\":\"攀枝花Panzhihua0812\",\"name\":\"攀枝花\",\"pinyin\":\"Panzhihua\",\"zip\":\"0812\"},  \n" + 
				"{\"label\":\"平顶山Pingdingshan0375\",\"name\":\"平顶山\",\"pinyin\":\"Pingdingshan\",\"zip\":\"0375\"},  \n" + 
				"{\"label\":\"平凉Pingliang0933\",\"name\":\"平凉\",\"pinyin\":\"Pingliang\",\"zip\":\"0933\"},  \n" + 
				"{\"label\":\"萍乡Pingxiang0799\",\"name\":\"萍乡\",\"pinyin\":\"Pingxiang\",\"zip\":\"0799\"},  \n" + 
				"{\"label\":\"普洱Puer0879\",\"name\":\"普洱\",\"pinyin\":\"Puer\",\"zip\":\"0879\"},  \n" + 
				"{\"label\":\"莆田Putian0594\",\"name\":\"莆田\",\"pinyin\":\"Putian\",\"zip\":\"0594\"},  \n" + 
				"{\"label\":\"濮阳Puyang0393\",\"name\":\"濮阳\",\"pinyin\":\"Puyang\",\"zip\":\"0393\"},  \n" + 
				"{\"label\":\"黔东Qiandong0855\",\"name\":\"黔东\",\"pinyin\":\"Qiandong\",\"zip\":\"0855\"},  \n" + 
				"{\"label\":\"黔南Qiannan0854\",\"name\":\"黔南\",\"pinyin\":\"Qiannan\",\"zip\":\"0854\"},  \n" + 
				"{\"label\":\"黔西南Qianxinan0859\",\"name\":\"黔西南\",\"pinyin\":\"Qianxinan\",\"zip\":\"0859\"},  \n" + 
				"{\"label\":\"庆阳Qingyang0934\",\"name\":\"庆阳\",\"pinyin\":\"Qingyang\",\"zip\":\"0934\"},  \n" + 
				"{\"label\":\"清远Qingyuan0763\",\"name\":\"清远\",\"pinyin\":\"Qingyuan\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"秦皇岛Qinhuangdao0335\",\"name\":\"秦皇岛\",\"pinyin\":\"Qinhuangdao\",\"zip\":\"0335\"},  \n" + 
				"{\"label\":\"钦州Qinzhou0777\",\"name\":\"钦州\",\"pinyin\":\"Qinzhou\",\"zip\":\"0777\"},  \n" + 
				"{\"label\":\"齐齐哈尔Qiqihaer0452\",\"name\":\"齐齐哈尔\",\"pinyin\":\"Qiqihaer\",\"zip\":\"0452\"},  \n" + 
				"{\"label\":\"七台河Qitaihe0464\",\"name\":\"七台河\",\"pinyin\":\"Qitaihe\",\"zip\":\"0464\"},  \n" ;
		// Qujing to Tieling. Rikaze creates group R; Sanmenxia onward and Tachengdi onward append
		// to the existing S and T lists.
		String cityStr10 = "{\"label\":\"曲靖Qujing0874\",\"name\":\"曲靖\",\"pinyin\":\"Qujing\",\"zip\":\"0874\"},  \n" + 
				"{\"label\":\"衢州Quzhou0570\",\"name\":\"衢州\",\"pinyin\":\"Quzhou\",\"zip\":\"0570\"},  \n" + 
				"{\"label\":\"日喀则Rikaze0892\",\"name\":\"日喀则\",\"pinyin\":\"Rikaze\",\"zip\":\"0892\"},  \n" + 
				"{\"label\":\"日照Rizhao0633\",\"name\":\"日照\",\"pinyin\":\"Rizhao\",\"zip\":\"0633\"},  \n" + 
				"{\"label\":\"三门峡Sanmenxia0398\",\"name\":\"三门峡\",\"pinyin\":\"Sanmenxia\",\"zip\":\"0398\"},  \n" + 
				"{\"label\":\"三明Sanming0598\",\"name\":\"三明\",\"pinyin\":\"Sanming\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"三亚Sanya0899\",\"name\":\"三亚\",\"pinyin\":\"Sanya\",\"zip\":\"0899\"},  \n" + 
				"{\"label\":\"商洛Shangluo0914\",\"name\":\"商洛\",\"pinyin\":\"Shangluo\",\"zip\":\"0914\"},  \n" + 
				"{\"label\":\"商丘Shangqiu0370\",\"name\":\"商丘\",\"pinyin\":\"Shangqiu\",\"zip\":\"0370\"},  \n" + 
				"{\"label\":\"上饶Shangrao0793\",\"name\":\"上饶\",\"pinyin\":\"Shangrao\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"山南Shannan0893\",\"name\":\"山南\",\"pinyin\":\"Shannan\",\"zip\":\"0893\"},  \n" + 
				"{\"label\":\"汕头Shantou0754\",\"name\":\"汕头\",\"pinyin\":\"Shantou\",\"zip\":\"0754\"},  \n" + 
				"{\"label\":\"汕尾Shanwei0660\",\"name\":\"汕尾\",\"pinyin\":\"Shanwei\",\"zip\":\"0660\"},  \n" + 
				"{\"label\":\"韶关Shaoguan0751\",\"name\":\"韶关\",\"pinyin\":\"Shaoguan\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"绍兴Shaoxing0575\",\"name\":\"绍兴\",\"pinyin\":\"Shaoxing\",\"zip\":\"0575\"},  \n" + 
				"{\"label\":\"邵阳Shaoyang0739\",\"name\":\"邵阳\",\"pinyin\":\"Shaoyang\",\"zip\":\"0739\"},  \n" + 
				"{\"label\":\"十堰Shiyan0719\",\"name\":\"十堰\",\"pinyin\":\"Shiyan\",\"zip\":\"0719\"},  \n" + 
				"{\"label\":\"石嘴山Shizuishan0952\",\"name\":\"石嘴山\",\"pinyin\":\"Shizuishan\",\"zip\":\"0952\"},  \n" + 
				"{\"label\":\"双鸭山Shuangyashan0469\",\"name\":\"双鸭山\",\"pinyin\":\"Shuangyashan\",\"zip\":\"0469\"},  \n" + 
				"{\"label\":\"朔州Shuozhou0349\",\"name\":\"朔州\",\"pinyin\":\"Shuozhou\",\"zip\":\"0349\"},  \n" + 
				"{\"label\":\"四平Siping0434\",\"name\":\"四平\",\"pinyin\":\"Siping\",\"zip\":\"0434\"},  \n" + 
				"{\"label\":\"松原Songyuan0438\",\"name\":\"松原\",\"pinyin\":\"Songyuan\",\"zip\":\"0438\"},  \n" + 
				"{\"label\":\"绥化Suihua0455\",\"name\":\"绥化\",\"pinyin\":\"Suihua\",\"zip\":\"0455\"},  \n" + 
				"{\"label\":\"遂宁Suining0825\",\"name\":\"遂宁\",\"pinyin\":\"Suining\",\"zip\":\"0825\"},  \n" + 
				"{\"label\":\"随州Suizhou0722\",\"name\":\"随州\",\"pinyin\":\"Suizhou\",\"zip\":\"0722\"},  \n" + 
				"{\"label\":\"宿迁Suqian0527\",\"name\":\"宿迁\",\"pinyin\":\"Suqian\",\"zip\":\"0527\"},  \n" + 
				"{\"label\":\"宿州Suzhou0557\",\"name\":\"宿州\",\"pinyin\":\"Suzhou\",\"zip\":\"0557\"},  \n" + 
				"{\"label\":\"塔城地Tachengdi0901\",\"name\":\"塔城地\",\"pinyin\":\"Tachengdi\",\"zip\":\"0901\"},  \n" + 
				"{\"label\":\"泰安Taian0538\",\"name\":\"泰安\",\"pinyin\":\"Taian\",\"zip\":\"0538\"},  \n" + 
				"{\"label\":\"太原Taiyuan0351\",\"name\":\"太原\",\"pinyin\":\"Taiyuan\",\"zip\":\"0351\"},  \n" + 
				"{\"label\":\"泰州Taizhou0523\",\"name\":\"泰州\",\"pinyin\":\"Taizhou\",\"zip\":\"0523\"},  \n" + 
				"{\"label\":\"天水Tianshui0938\",\"name\":\"天水\",\"pinyin\":\"Tianshui\",\"zip\":\"0938\"},  \n" + 
				"{\"label\":\"铁岭Tieling0410\",\"name\":\"铁岭\",\"pinyin\":\"Tieling\",\"zip\":\"0410\"},  \n" ;
		// Tongchuan to Yiyang, groups T, W, X and Y. All four letters already exist from earlier
		// pieces, so no new key is added here.
		String cityStr11 = "{\"label\":\"铜川Tongchuan0919\",\"name\":\"铜川\",\"pinyin\":\"Tongchuan\",\"zip\":\"0919\"},  \n" + 
				"{\"label\":\"通化Tonghua0435\",\"name\":\"通化\",\"pinyin\":\"Tonghua\",\"zip\":\"0435\"},  \n" + 
				"{\"label\":\"通辽Tongliao0475\",\"name\":\"通辽\",\"pinyin\":\"Tongliao\",\"zip\":\"0475\"},  \n" + 
				"{\"label\":\"铜陵Tongling0562\",\"name\":\"铜陵\",\"pinyin\":\"Tongling\",\"zip\":\"0562\"},  \n" + 
				"{\"label\":\"铜仁Tongren0856\",\"name\":\"铜仁\",\"pinyin\":\"Tongren\",\"zip\":\"0856\"},  \n" + 
				"{\"label\":\"吐鲁番Tulufan0995\",\"name\":\"吐鲁番\",\"pinyin\":\"Tulufan\",\"zip\":\"0995\"},  \n" + 
				"{\"label\":\"渭南Weinan0913\",\"name\":\"渭南\",\"pinyin\":\"Weinan\",\"zip\":\"0913\"},  \n" + 
				"{\"label\":\"文山Wenshan0876\",\"name\":\"文山\",\"pinyin\":\"Wenshan\",\"zip\":\"0876\"},  \n" + 
				"{\"label\":\"温州Wenzhou0577\",\"name\":\"温州\",\"pinyin\":\"Wenzhou\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"乌海Wuhai0473\",\"name\":\"乌海\",\"pinyin\":\"Wuhai\",\"zip\":\"0473\"},  \n" + 
				"{\"label\":\"芜湖Wuhu0553\",\"name\":\"芜湖\",\"pinyin\":\"Wuhu\",\"zip\":\"0553\"},  \n" + 
				"{\"label\":\"乌兰察布Wulanchabu0474\",\"name\":\"乌兰察布\",\"pinyin\":\"Wulanchabu\",\"zip\":\"0474\"},  \n" + 
				"{\"label\":\"乌鲁木齐Wulumuqi0991\",\"name\":\"乌鲁木齐\",\"pinyin\":\"Wulumuqi\",\"zip\":\"0991\"},  \n" + 
				"{\"label\":\"武威Wuwei0935\",\"name\":\"武威\",\"pinyin\":\"Wuwei\",\"zip\":\"0935\"},  \n" + 
				"{\"label\":\"吴忠Wuzhong0953\",\"name\":\"吴忠\",\"pinyin\":\"Wuzhong\",\"zip\":\"0953\"},  \n" + 
				"{\"label\":\"梧州Wuzhou0774\",\"name\":\"梧州\",\"pinyin\":\"Wuzhou\",\"zip\":\"0774\"},  \n" + 
				"{\"label\":\"襄樊Xiangfan0710\",\"name\":\"襄樊\",\"pinyin\":\"Xiangfan\",\"zip\":\"0710\"},  \n" + 
				"{\"label\":\"湘潭Xiangtan0732\",\"name\":\"湘潭\",\"pinyin\":\"Xiangtan\",\"zip\":\"0732\"},  \n" + 
				"{\"label\":\"湘西Xiangxi0743\",\"name\":\"湘西\",\"pinyin\":\"Xiangxi\",\"zip\":\"0743\"},  \n" + 
				"{\"label\":\"咸宁Xianning0715\",\"name\":\"咸宁\",\"pinyin\":\"Xianning\",\"zip\":\"0715\"},  \n" + 
				"{\"label\":\"咸阳Xianyang029\",\"name\":\"咸阳\",\"pinyin\":\"Xianyang\",\"zip\":\"029\"},  \n" + 
				"{\"label\":\"孝感Xiaogan0712\",\"name\":\"孝感\",\"pinyin\":\"Xiaogan\",\"zip\":\"0712\"},  \n" + 
				"{\"label\":\"锡林郭勒盟Xilinguolemeng0479\",\"name\":\"锡林郭勒盟\",\"pinyin\":\"Xilinguolemeng\",\"zip\":\"0479\"},  \n" + 
				"{\"label\":\"兴安盟Xinganmeng0482\",\"name\":\"兴安盟\",\"pinyin\":\"Xinganmeng\",\"zip\":\"0482\"},  \n" + 
				"{\"label\":\"邢台Xingtai0319\",\"name\":\"邢台\",\"pinyin\":\"Xingtai\",\"zip\":\"0319\"},  \n" + 
				"{\"label\":\"西宁Xining0971\",\"name\":\"西宁\",\"pinyin\":\"Xining\",\"zip\":\"0971\"},  \n" + 
				"{\"label\":\"新乡Xinxiang0373\",\"name\":\"新乡\",\"pinyin\":\"Xinxiang\",\"zip\":\"0373\"},  \n" + 
				"{\"label\":\"信阳Xinyang0376\",\"name\":\"信阳\",\"pinyin\":\"Xinyang\",\"zip\":\"0376\"},  \n" + 
				"{\"label\":\"新余Xinyu0790\",\"name\":\"新余\",\"pinyin\":\"Xinyu\",\"zip\":\"0790\"},  \n" + 
				"{\"label\":\"忻州Xinzhou0350\",\"name\":\"忻州\",\"pinyin\":\"Xinzhou\",\"zip\":\"0350\"},  \n" + 
				"{\"label\":\"西双版纳Xishuangbanna0691\",\"name\":\"西双版纳\",\"pinyin\":\"Xishuangbanna\",\"zip\":\"0691\"},  \n" + 
				"{\"label\":\"宣城Xuancheng0563\",\"name\":\"宣城\",\"pinyin\":\"Xuancheng\",\"zip\":\"0563\"},  \n" + 
				"{\"label\":\"雅安Yaan0835\",\"name\":\"雅安\",\"pinyin\":\"Yaan\",\"zip\":\"0835\"},  \n" + 
				"{\"label\":\"延安Yanan0911\",\"name\":\"延安\",\"pinyin\":\"Yanan\",\"zip\":\"0911\"},  \n" + 
				"{\"label\":\"延边Yanbian0433\",\"name\":\"延边\",\"pinyin\":\"Yanbian\",\"zip\":\"0433\"},  \n" + 
				"{\"label\":\"盐城Yancheng0515\",\"name\":\"盐城\",\"pinyin\":\"Yancheng\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"阳江Yangjiang0662\",\"name\":\"阳江\",\"pinyin\":\"Yangjiang\",\"zip\":\"0662\"},  \n" + 
				"{\"label\":\"阳泉Yangquan0353\",\"name\":\"阳泉\",\"pinyin\":\"Yangquan\",\"zip\":\"0353\"},  \n" + 
				"{\"label\":\"宜宾Yibin0831\",\"name\":\"宜宾\",\"pinyin\":\"Yibin\",\"zip\":\"0831\"},  \n" + 
				"{\"label\":\"宜昌Yichang0717\",\"name\":\"宜昌\",\"pinyin\":\"Yichang\",\"zip\":\"0717\"},  \n" + 
				"{\"label\":\"伊春Yichun0458\",\"name\":\"伊春\",\"pinyin\":\"Yichun\",\"zip\":\"0458\"},  \n" + 
				"{\"label\":\"宜春Yichun0795\",\"name\":\"宜春\",\"pinyin\":\"Yichun\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"伊犁哈萨克Yilihasake0999\",\"name\":\"伊犁哈萨克\",\"pinyin\":\"Yilihasake\",\"zip\":\"0999\"},  \n" + 
				"{\"label\":\"银川Yinchuan0951\",\"name\":\"银川\",\"pinyin\":\"Yinchuan\",\"zip\":\"0951\"},  \n" + 
				"{\"label\":\"营口Yingkou0417\",\"name\":\"营口\",\"pinyin\":\"Yingkou\",\"zip\":\"0417\"},  \n" + 
				"{\"label\":\"鹰潭Yingtan0701\",\"name\":\"鹰潭\",\"pinyin\":\"Yingtan\",\"zip\":\"0701\"},  \n" + 
				"{\"label\":\"益阳Yiyang0737\",\"name\":\"益阳\",\"pinyin\":\"Yiyang\",\"zip\":\"0737\"},  \n" ;
		// Yongzhou to Zunyi, then Acheng to Dayu, where the alphabet starts again. Those later
		// records append to groups A to D after entries already there, so group A lists Aba to
		// Anyang before Acheng to Anyuan.
		String cityStr12 = "{\"label\":\"永州Yongzhou0746\",\"name\":\"永州\",\"pinyin\":\"Yongzhou\",\"zip\":\"0746\"},  \n" + 
				"{\"label\":\"岳阳Yueyang0730\",\"name\":\"岳阳\",\"pinyin\":\"Yueyang\",\"zip\":\"0730\"},  \n" + 
				"{\"label\":\"玉林Yulin0775\",\"name\":\"玉林\",\"pinyin\":\"Yulin\",\"zip\":\"0775\"},  \n" + 
				"{\"label\":\"榆林Yulin0912\",\"name\":\"榆林\",\"pinyin\":\"Yulin\",\"zip\":\"0912\"},  \n" + 
				"{\"label\":\"运城Yuncheng0359\",\"name\":\"运城\",\"pinyin\":\"Yuncheng\",\"zip\":\"0359\"},  \n" + 
				"{\"label\":\"云浮Yunfu0766\",\"name\":\"云浮\",\"pinyin\":\"Yunfu\",\"zip\":\"0766\"},  \n" + 
				"{\"label\":\"玉树Yushu0976\",\"name\":\"玉树\",\"pinyin\":\"Yushu\",\"zip\":\"0976\"},  \n" + 
				"{\"label\":\"玉溪Yuxi0877\",\"name\":\"玉溪\",\"pinyin\":\"Yuxi\",\"zip\":\"0877\"},  \n" + 
				"{\"label\":\"枣庄Zaozhuang0623\",\"name\":\"枣庄\",\"pinyin\":\"Zaozhuang\",\"zip\":\"0623\"},  \n" + 
				"{\"label\":\"张家界Zhangjiajie0744\",\"name\":\"张家界\",\"pinyin\":\"Zhangjiajie\",\"zip\":\"0744\"},  \n" + 
				"{\"label\":\"张家口Zhangjiakou0313\",\"name\":\"张家口\",\"pinyin\":\"Zhangjiakou\",\"zip\":\"0313\"},  \n" + 
				"{\"label\":\"张掖Zhangye0936\",\"name\":\"张掖\",\"pinyin\":\"Zhangye\",\"zip\":\"0936\"},  \n" + 
				"{\"label\":\"湛江Zhanjiang0759\",\"name\":\"湛江\",\"pinyin\":\"Zhanjiang\",\"zip\":\"0759\"},  \n" + 
				"{\"label\":\"肇庆Zhaoqing0758\",\"name\":\"肇庆\",\"pinyin\":\"Zhaoqing\",\"zip\":\"0758\"},  \n" + 
				"{\"label\":\"昭通Zhaotong0870\",\"name\":\"昭通\",\"pinyin\":\"Zhaotong\",\"zip\":\"0870\"},  \n" + 
				"{\"label\":\"镇江Zhenjiang0511\",\"name\":\"镇江\",\"pinyin\":\"Zhenjiang\",\"zip\":\"0511\"},  \n" + 
				"{\"label\":\"中卫Zhongwei0955\",\"name\":\"中卫\",\"pinyin\":\"Zhongwei\",\"zip\":\"0955\"},  \n" + 
				"{\"label\":\"周口Zhoukou0394\",\"name\":\"周口\",\"pinyin\":\"Zhoukou\",\"zip\":\"0394\"},  \n" + 
				"{\"label\":\"舟山Zhoushan0580\",\"name\":\"舟山\",\"pinyin\":\"Zhoushan\",\"zip\":\"0580\"},  \n" + 
				"{\"label\":\"驻马店Zhumadian0396\",\"name\":\"驻马店\",\"pinyin\":\"Zhumadian\",\"zip\":\"0396\"},  \n" + 
				"{\"label\":\"株洲Zhuzhou0731\",\"name\":\"株洲\",\"pinyin\":\"Zhuzhou\",\"zip\":\"0731\"},  \n" + 
				"{\"label\":\"淄博Zibo0533\",\"name\":\"淄博\",\"pinyin\":\"Zibo\",\"zip\":\"0533\"},  \n" + 
				"{\"label\":\"自贡Zigong0813\",\"name\":\"自贡\",\"pinyin\":\"Zigong\",\"zip\":\"0813\"},  \n" + 
				"{\"label\":\"资阳Ziyang028\",\"name\":\"资阳\",\"pinyin\":\"Ziyang\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"遵义Zunyi0852\",\"name\":\"遵义\",\"pinyin\":\"Zunyi\",\"zip\":\"0852\"},  \n" + 
				"{\"label\":\"阿城Acheng0451\",\"name\":\"阿城\",\"pinyin\":\"Acheng\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"安福Anfu0796\",\"name\":\"安福\",\"pinyin\":\"Anfu\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"安吉Anji0572\",\"name\":\"安吉\",\"pinyin\":\"Anji\",\"zip\":\"0572\"},  \n" + 
				"{\"label\":\"安宁Anning0871\",\"name\":\"安宁\",\"pinyin\":\"Anning\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"安丘Anqiu0536\",\"name\":\"安丘\",\"pinyin\":\"Anqiu\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"安溪Anxi0595\",\"name\":\"安溪\",\"pinyin\":\"Anxi\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"安义Anyi0791\",\"name\":\"安义\",\"pinyin\":\"Anyi\",\"zip\":\"0791\"},  \n" + 
				"{\"label\":\"安远Anyuan0797\",\"name\":\"安远\",\"pinyin\":\"Anyuan\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"宝应Baoying0514\",\"name\":\"宝应\",\"pinyin\":\"Baoying\",\"zip\":\"0514\"},  \n" + 
				"{\"label\":\"巴彦Bayan0451\",\"name\":\"巴彦\",\"pinyin\":\"Bayan\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"滨海Binhai0515\",\"name\":\"滨海\",\"pinyin\":\"Binhai\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"宾县Binxian0451\",\"name\":\"宾县\",\"pinyin\":\"Binxian\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"宾阳Binyang0771\",\"name\":\"宾阳\",\"pinyin\":\"Binyang\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"璧山Bishan023\",\"name\":\"璧山\",\"pinyin\":\"Bishan\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"博爱Boai0391\",\"name\":\"博爱\",\"pinyin\":\"Boai\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"博罗Boluo0752\",\"name\":\"博罗\",\"pinyin\":\"Boluo\",\"zip\":\"0752\"},  \n" + 
				"{\"label\":\"博兴Boxing0543\",\"name\":\"博兴\",\"pinyin\":\"Boxing\",\"zip\":\"0543\"},  \n" + 
				"{\"label\":\"苍南Cangnan0577\",\"name\":\"苍南\",\"pinyin\":\"Cangnan\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"苍山Cangshan0539\",\"name\":\"苍山\",\"pinyin\":\"Cangshan\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"曹县Caoxian0530\",\"name\":\"曹县\",\"pinyin\":\"Caoxian\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"长岛Changdao0535\",\"name\":\"长岛\",\"pinyin\":\"Changdao\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"长丰Changfeng0551\",\"name\":\"长丰\",\"pinyin\":\"Changfeng\",\"zip\":\"0551\"},  \n" + 
				"{\"label\":\"长海Changhai0411\",\"name\":\"长海\",\"pinyin\":\"Changhai\",\"zip\":\"0411\"},  \n" + 
				"{\"label\":\"长乐Changle0591\",\"name\":\"长乐\",\"pinyin\":\"Changle\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"昌乐Changle0536\",\"name\":\"昌乐\",\"pinyin\":\"Changle\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"常山Changshan0570\",\"name\":\"常山\",\"pinyin\":\"Changshan\",\"zip\":\"0570\"},  \n" + 
				"{\"label\":\"常熟Changshu0512\",\"name\":\"常熟\",\"pinyin\":\"Changshu\",\"zip\":\"0512\"},  \n" + 
				"{\"label\":\"长泰Changtai0596\",\"name\":\"长泰\",\"pinyin\":\"Changtai\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"长汀Changting0597\",\"name\":\"长汀\",\"pinyin\":\"Changting\",\"zip\":\"0597\"},  \n" + 
				"{\"label\":\"长兴Changxing0572\",\"name\":\"长兴\",\"pinyin\":\"Changxing\",\"zip\":\"0572\"},  \n" + 
				"{\"label\":\"昌邑Changyi0536\",\"name\":\"昌邑\",\"pinyin\":\"Changyi\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"潮安Chaoan0768\",\"name\":\"潮安\",\"pinyin\":\"Chaoan\",\"zip\":\"0768\"},  \n" + 
				"{\"label\":\"呈贡Chenggong0871\",\"name\":\"呈贡\",\"pinyin\":\"Chenggong\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"城口Chengkou023\",\"name\":\"城口\",\"pinyin\":\"Chengkou\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"成武Chengwu0530\",\"name\":\"成武\",\"pinyin\":\"Chengwu\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"茌平Chiping0635\",\"name\":\"茌平\",\"pinyin\":\"Chiping\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"崇仁Chongren0794\",\"name\":\"崇仁\",\"pinyin\":\"Chongren\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"崇义Chongyi0797\",\"name\":\"崇义\",\"pinyin\":\"Chongyi\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"崇州Chongzhou028\",\"name\":\"崇州\",\"pinyin\":\"Chongzhou\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"淳安Chunan0571\",\"name\":\"淳安\",\"pinyin\":\"Chunan\",\"zip\":\"0571\"},  \n" + 
				"{\"label\":\"慈溪Cixi0574\",\"name\":\"慈溪\",\"pinyin\":\"Cixi\",\"zip\":\"0574\"},  \n" + 
				"{\"label\":\"从化Conghua020\",\"name\":\"从化\",\"pinyin\":\"Conghua\",\"zip\":\"020\"},  \n" + 
				"{\"label\":\"枞阳Congyang0556\",\"name\":\"枞阳\",\"pinyin\":\"Congyang\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"大丰Dafeng0515\",\"name\":\"大丰\",\"pinyin\":\"Dafeng\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"岱山Daishan0580\",\"name\":\"岱山\",\"pinyin\":\"Daishan\",\"zip\":\"0580\"},  \n" + 
				"{\"label\":\"砀山Dangshan0557\",\"name\":\"砀山\",\"pinyin\":\"Dangshan\",\"zip\":\"0557\"},  \n" + 
				"{\"label\":\"当涂Dangtu0555\",\"name\":\"当涂\",\"pinyin\":\"Dangtu\",\"zip\":\"0555\"},  \n" + 
				"{\"label\":\"单县Danxian0530\",\"name\":\"单县\",\"pinyin\":\"Danxian\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"丹阳Danyang0511\",\"name\":\"丹阳\",\"pinyin\":\"Danyang\",\"zip\":\"0511\"},  \n" + 
				"{\"label\":\"大埔Dapu0753\",\"name\":\"大埔\",\"pinyin\":\"Dapu\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"大田Datian0598\",\"name\":\"大田\",\"pinyin\":\"Datian\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"大邑Dayi028\",\"name\":\"大邑\",\"pinyin\":\"Dayi\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"大余Dayu0797\",\"name\":\"大余\",\"pinyin\":\"Dayu\",\"zip\":\"0797\"},  \n" ;
		// Dazu to Duchang, all in group D, appended after the D entries from cityStr5 and the end
		// of cityStr12.
		String cityStr13 = "{\"label\":\"大足Dazu023\",\"name\":\"大足\",\"pinyin\":\"Dazu\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"德安Dean0792\",\"name\":\"德安\",\"pinyin\":\"Dean\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"德化Dehua0595\",\"name\":\"德化\",\"pinyin\":\"Dehua\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"德惠Dehui0431\",\"name\":\"德惠\",\"pinyin\":\"Dehui\",\"zip\":\"0431\"},  \n" + 
				"{\"label\":\"登封Dengfeng0371\",\"name\":\"登封\",\"pinyin\":\"Dengfeng\",\"zip\":\"0371\"},  \n" + 
				"{\"label\":\"德清Deqing0572\",\"name\":\"德清\",\"pinyin\":\"Deqing\",\"zip\":\"0572\"},  \n" + 
				"{\"label\":\"德庆Deqing0758\",\"name\":\"德庆\",\"pinyin\":\"Deqing\",\"zip\":\"0758\"},  \n" + 
				"{\"label\":\"德兴Dexing0793\",\"name\":\"德兴\",\"pinyin\":\"Dexing\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"电白Dianbai0668\",\"name\":\"电白\",\"pinyin\":\"Dianbai\",\"zip\":\"0668\"},  \n" + 
				"{\"label\":\"垫江Dianjiang023\",\"name\":\"垫江\",\"pinyin\":\"Dianjiang\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"定南Dingnan0797\",\"name\":\"定南\",\"pinyin\":\"Dingnan\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"定陶Dingtao0530\",\"name\":\"定陶\",\"pinyin\":\"Dingtao\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"定远Dingyuan0550\",\"name\":\"定远\",\"pinyin\":\"Dingyuan\",\"zip\":\"0550\"},  \n" + 
				"{\"label\":\"东阿Donga0635\",\"name\":\"东阿\",\"pinyin\":\"Donga\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"东海Donghai0518\",\"name\":\"东海\",\"pinyin\":\"Donghai\",\"zip\":\"0518\"},  \n" + 
				"{\"label\":\"东明Dongming0530\",\"name\":\"东明\",\"pinyin\":\"Dongming\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"东平Dongping0538\",\"name\":\"东平\",\"pinyin\":\"Dongping\",\"zip\":\"0538\"},  \n" + 
				"{\"label\":\"东山Dongshan0596\",\"name\":\"东山\",\"pinyin\":\"Dongshan\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"东台Dongtai0515\",\"name\":\"东台\",\"pinyin\":\"Dongtai\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"洞头Dongtou0577\",\"name\":\"洞头\",\"pinyin\":\"Dongtou\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"东乡Dongxiang0794\",\"name\":\"东乡\",\"pinyin\":\"Dongxiang\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"东阳Dongyang0579\",\"name\":\"东阳\",\"pinyin\":\"Dongyang\",\"zip\":\"0579\"},  \n" + 
				"{\"label\":\"东源Dongyuan0762\",\"name\":\"东源\",\"pinyin\":\"Dongyuan\",\"zip\":\"0762\"},  \n" + 
				"{\"label\":\"东至Dongzhi0566\",\"name\":\"东至\",\"pinyin\":\"Dongzhi\",\"zip\":\"0566\"},  \n" + 
				"{\"label\":\"都昌Duchang0792\",\"name\":\"都昌\",\"pinyin\":\"Duchang\",\"zip\":\"0792\"},  \n" ;
		// Dujiangyan to Gaoan, groups D, E, F and G. Two different names with the pinyin Fuyang
		// both land in F, since nothing here distinguishes records by pinyin.
		String cityStr14 = "{\"label\":\"都江堰Dujiangyan028\",\"name\":\"都江堰\",\"pinyin\":\"Dujiangyan\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"恩平Enping0750\",\"name\":\"恩平\",\"pinyin\":\"Enping\",\"zip\":\"0750\"},  \n" + 
				"{\"label\":\"法库Faku024\",\"name\":\"法库\",\"pinyin\":\"Faku\",\"zip\":\"024\"},  \n" + 
				"{\"label\":\"繁昌Fanchang0553\",\"name\":\"繁昌\",\"pinyin\":\"Fanchang\",\"zip\":\"0553\"},  \n" + 
				"{\"label\":\"方正Fangzheng0451\",\"name\":\"方正\",\"pinyin\":\"Fangzheng\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"肥城Feicheng0538\",\"name\":\"肥城\",\"pinyin\":\"Feicheng\",\"zip\":\"0538\"},  \n" + 
				"{\"label\":\"肥东Feidong0551\",\"name\":\"肥东\",\"pinyin\":\"Feidong\",\"zip\":\"0551\"},  \n" + 
				"{\"label\":\"肥西Feixi0551\",\"name\":\"肥西\",\"pinyin\":\"Feixi\",\"zip\":\"0551\"},  \n" + 
				"{\"label\":\"费县Feixian0539\",\"name\":\"费县\",\"pinyin\":\"Feixian\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"丰城Fengcheng0795\",\"name\":\"丰城\",\"pinyin\":\"Fengcheng\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"丰都Fengdu023\",\"name\":\"丰都\",\"pinyin\":\"Fengdu\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"奉化Fenghua0574\",\"name\":\"奉化\",\"pinyin\":\"Fenghua\",\"zip\":\"0574\"},  \n" + 
				"{\"label\":\"奉节Fengjie023\",\"name\":\"奉节\",\"pinyin\":\"Fengjie\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"封开Fengkai0758\",\"name\":\"封开\",\"pinyin\":\"Fengkai\",\"zip\":\"0758\"},  \n" + 
				"{\"label\":\"丰顺Fengshun0753\",\"name\":\"丰顺\",\"pinyin\":\"Fengshun\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"凤台Fengtai0554\",\"name\":\"凤台\",\"pinyin\":\"Fengtai\",\"zip\":\"0554\"},  \n" + 
				"{\"label\":\"丰县Fengxian0516\",\"name\":\"丰县\",\"pinyin\":\"Fengxian\",\"zip\":\"0516\"},  \n" + 
				"{\"label\":\"奉新Fengxin0795\",\"name\":\"奉新\",\"pinyin\":\"Fengxin\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"凤阳Fengyang0550\",\"name\":\"凤阳\",\"pinyin\":\"Fengyang\",\"zip\":\"0550\"},  \n" + 
				"{\"label\":\"分宜Fenyi0790\",\"name\":\"分宜\",\"pinyin\":\"Fenyi\",\"zip\":\"0790\"},  \n" + 
				"{\"label\":\"佛冈Fogang0763\",\"name\":\"佛冈\",\"pinyin\":\"Fogang\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"福安Fuan0593\",\"name\":\"福安\",\"pinyin\":\"Fuan\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"福鼎Fuding0593\",\"name\":\"福鼎\",\"pinyin\":\"Fuding\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"浮梁Fuliang0798\",\"name\":\"浮梁\",\"pinyin\":\"Fuliang\",\"zip\":\"0798\"},  \n" + 
				"{\"label\":\"富民Fumin0871\",\"name\":\"富民\",\"pinyin\":\"Fumin\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"阜南Funan0558\",\"name\":\"阜南\",\"pinyin\":\"Funan\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"阜宁Funing0515\",\"name\":\"阜宁\",\"pinyin\":\"Funing\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"福清Fuqing0591\",\"name\":\"福清\",\"pinyin\":\"Fuqing\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"富阳Fuyang0571\",\"name\":\"富阳\",\"pinyin\":\"Fuyang\",\"zip\":\"0571\"},  \n" + 
				"{\"label\":\"赣县Ganxian0797\",\"name\":\"赣县\",\"pinyin\":\"Ganxian\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"赣榆Ganyu0518\",\"name\":\"赣榆\",\"pinyin\":\"Ganyu\",\"zip\":\"0518\"},  \n" + 
				"{\"label\":\"高安Gaoan0795\",\"name\":\"高安\",\"pinyin\":\"Gaoan\",\"zip\":\"0795\"},  \n" ;
		// Gaocheng to Heping, groups G and H, appended behind every earlier G and H record.
		String cityStr15 = "{\"label\":\"藁城Gaocheng0311\",\"name\":\"藁城\",\"pinyin\":\"Gaocheng\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"高淳Gaochun025\",\"name\":\"高淳\",\"pinyin\":\"Gaochun\",\"zip\":\"025\"},  \n" + 
				"{\"label\":\"皋兰Gaolan0931\",\"name\":\"皋兰\",\"pinyin\":\"Gaolan\",\"zip\":\"0931\"},  \n" + 
				"{\"label\":\"高陵Gaoling029\",\"name\":\"高陵\",\"pinyin\":\"Gaoling\",\"zip\":\"029\"},  \n" + 
				"{\"label\":\"高密Gaomi0536\",\"name\":\"高密\",\"pinyin\":\"Gaomi\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"高青Gaoqing0533\",\"name\":\"高青\",\"pinyin\":\"Gaoqing\",\"zip\":\"0533\"},  \n" + 
				"{\"label\":\"高唐Gaotang0635\",\"name\":\"高唐\",\"pinyin\":\"Gaotang\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"高要Gaoyao0758\",\"name\":\"高要\",\"pinyin\":\"Gaoyao\",\"zip\":\"0758\"},  \n" + 
				"{\"label\":\"高邑Gaoyi0311\",\"name\":\"高邑\",\"pinyin\":\"Gaoyi\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"高邮Gaoyou0514\",\"name\":\"高邮\",\"pinyin\":\"Gaoyou\",\"zip\":\"0514\"},  \n" + 
				"{\"label\":\"高州Gaozhou0668\",\"name\":\"高州\",\"pinyin\":\"Gaozhou\",\"zip\":\"0668\"},  \n" + 
				"{\"label\":\"巩义Gongyi0371\",\"name\":\"巩义\",\"pinyin\":\"Gongyi\",\"zip\":\"0371\"},  \n" + 
				"{\"label\":\"广昌Guangchang0794\",\"name\":\"广昌\",\"pinyin\":\"Guangchang\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"广德Guangde0563\",\"name\":\"广德\",\"pinyin\":\"Guangde\",\"zip\":\"0563\"},  \n" + 
				"{\"label\":\"广丰Guangfeng0793\",\"name\":\"广丰\",\"pinyin\":\"Guangfeng\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"广宁Guangning0758\",\"name\":\"广宁\",\"pinyin\":\"Guangning\",\"zip\":\"0758\"},  \n" + 
				"{\"label\":\"广饶Guangrao0546\",\"name\":\"广饶\",\"pinyin\":\"Guangrao\",\"zip\":\"0546\"},  \n" + 
				"{\"label\":\"光泽Guangze0599\",\"name\":\"光泽\",\"pinyin\":\"Guangze\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"灌南Guannan0518\",\"name\":\"灌南\",\"pinyin\":\"Guannan\",\"zip\":\"0518\"},  \n" + 
				"{\"label\":\"冠县Guanxian0635\",\"name\":\"冠县\",\"pinyin\":\"Guanxian\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"灌云Guanyun0518\",\"name\":\"灌云\",\"pinyin\":\"Guanyun\",\"zip\":\"0518\"},  \n" + 
				"{\"label\":\"贵溪Guixi0701\",\"name\":\"贵溪\",\"pinyin\":\"Guixi\",\"zip\":\"0701\"},  \n" + 
				"{\"label\":\"古田Gutian0593\",\"name\":\"古田\",\"pinyin\":\"Gutian\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"固镇Guzhen0552\",\"name\":\"固镇\",\"pinyin\":\"Guzhen\",\"zip\":\"0552\"},  \n" + 
				"{\"label\":\"海安Haian0513\",\"name\":\"海安\",\"pinyin\":\"Haian\",\"zip\":\"0513\"},  \n" + 
				"{\"label\":\"海丰Haifeng0660\",\"name\":\"海丰\",\"pinyin\":\"Haifeng\",\"zip\":\"0660\"},  \n" + 
				"{\"label\":\"海门Haimen0513\",\"name\":\"海门\",\"pinyin\":\"Haimen\",\"zip\":\"0513\"},  \n" + 
				"{\"label\":\"海宁Haining0573\",\"name\":\"海宁\",\"pinyin\":\"Haining\",\"zip\":\"0573\"},  \n" + 
				"{\"label\":\"海盐Haiyan0573\",\"name\":\"海盐\",\"pinyin\":\"Haiyan\",\"zip\":\"0573\"},  \n" + 
				"{\"label\":\"海阳Haiyang0535\",\"name\":\"海阳\",\"pinyin\":\"Haiyang\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"含山Hanshan0565\",\"name\":\"含山\",\"pinyin\":\"Hanshan\",\"zip\":\"0565\"},  \n" + 
				"{\"label\":\"合川Hechuan023\",\"name\":\"合川\",\"pinyin\":\"Hechuan\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"横峰Hengfeng0793\",\"name\":\"横峰\",\"pinyin\":\"Hengfeng\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"横县Hengxian0771\",\"name\":\"横县\",\"pinyin\":\"Hengxian\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"和平Heping0762\",\"name\":\"和平\",\"pinyin\":\"Heping\",\"zip\":\"0762\"},  \n" ;
		// Heshan to Jianyang, groups H and J. Group H keeps growing in JSON order, so it has no
		// internal alphabetical order for the side bar to rely on.
		String cityStr16 = "{\"label\":\"鹤山Heshan0750\",\"name\":\"鹤山\",\"pinyin\":\"Heshan\",\"zip\":\"0750\"},  \n" + 
				"{\"label\":\"和县Hexian0565\",\"name\":\"和县\",\"pinyin\":\"Hexian\",\"zip\":\"0565\"},  \n" + 
				"{\"label\":\"洪泽Hongze0517\",\"name\":\"洪泽\",\"pinyin\":\"Hongze\",\"zip\":\"0517\"},  \n" + 
				"{\"label\":\"华安Huaan0596\",\"name\":\"华安\",\"pinyin\":\"Huaan\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"桦甸Huadian0423\",\"name\":\"桦甸\",\"pinyin\":\"Huadian\",\"zip\":\"0423\"},  \n" + 
				"{\"label\":\"怀集Huaiji0758\",\"name\":\"怀集\",\"pinyin\":\"Huaiji\",\"zip\":\"0758\"},  \n" + 
				"{\"label\":\"怀宁Huaining0556\",\"name\":\"怀宁\",\"pinyin\":\"Huaining\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"怀远Huaiyuan0552\",\"name\":\"怀远\",\"pinyin\":\"Huaiyuan\",\"zip\":\"0552\"},  \n" + 
				"{\"label\":\"桓台Huantai0533\",\"name\":\"桓台\",\"pinyin\":\"Huantai\",\"zip\":\"0533\"},  \n" + 
				"{\"label\":\"化州Huazhou0668\",\"name\":\"化州\",\"pinyin\":\"Huazhou\",\"zip\":\"0668\"},  \n" + 
				"{\"label\":\"惠安Huian0595\",\"name\":\"惠安\",\"pinyin\":\"Huian\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"会昌Huichang0797\",\"name\":\"会昌\",\"pinyin\":\"Huichang\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"惠东Huidong0752\",\"name\":\"惠东\",\"pinyin\":\"Huidong\",\"zip\":\"0752\"},  \n" + 
				"{\"label\":\"惠来Huilai0663\",\"name\":\"惠来\",\"pinyin\":\"Huilai\",\"zip\":\"0663\"},  \n" + 
				"{\"label\":\"惠民Huimin0543\",\"name\":\"惠民\",\"pinyin\":\"Huimin\",\"zip\":\"0543\"},  \n" + 
				"{\"label\":\"湖口Hukou0792\",\"name\":\"湖口\",\"pinyin\":\"Hukou\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"呼兰Hulan0451\",\"name\":\"呼兰\",\"pinyin\":\"Hulan\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"霍邱Huoqiu0564\",\"name\":\"霍邱\",\"pinyin\":\"Huoqiu\",\"zip\":\"0564\"},  \n" + 
				"{\"label\":\"霍山Huoshan0564\",\"name\":\"霍山\",\"pinyin\":\"Huoshan\",\"zip\":\"0564\"},  \n" + 
				"{\"label\":\"户县Huxian029\",\"name\":\"户县\",\"pinyin\":\"Huxian\",\"zip\":\"029\"},  \n" + 
				"{\"label\":\"建德Jiande0571\",\"name\":\"建德\",\"pinyin\":\"Jiande\",\"zip\":\"0571\"},  \n" + 
				"{\"label\":\"江都Jiangdu0514\",\"name\":\"江都\",\"pinyin\":\"Jiangdu\",\"zip\":\"0514\"},  \n" + 
				"{\"label\":\"江津Jiangjin023\",\"name\":\"江津\",\"pinyin\":\"Jiangjin\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"将乐Jiangle0598\",\"name\":\"将乐\",\"pinyin\":\"Jiangle\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"江山Jiangshan0570\",\"name\":\"江山\",\"pinyin\":\"Jiangshan\",\"zip\":\"0570\"},  \n" + 
				"{\"label\":\"姜堰Jiangyan0523\",\"name\":\"姜堰\",\"pinyin\":\"Jiangyan\",\"zip\":\"0523\"},  \n" + 
				"{\"label\":\"江阴Jiangyin0510\",\"name\":\"江阴\",\"pinyin\":\"Jiangyin\",\"zip\":\"0510\"},  \n" + 
				"{\"label\":\"建湖Jianhu0515\",\"name\":\"建湖\",\"pinyin\":\"Jianhu\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"建宁Jianning0598\",\"name\":\"建宁\",\"pinyin\":\"Jianning\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"建瓯Jianou0599\",\"name\":\"建瓯\",\"pinyin\":\"Jianou\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"建阳Jianyang0599\",\"name\":\"建阳\",\"pinyin\":\"Jianyang\",\"zip\":\"0599\"},  \n" ;
		// Jian to Juancheng, all in group J. Each object becomes its own record and child row.
		// Nothing in parsing or grouping merges records that share a name.
		String cityStr17 = "{\"label\":\"吉安Jian0796\",\"name\":\"吉安\",\"pinyin\":\"Jian\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"蛟河Jiaohe0423\",\"name\":\"蛟河\",\"pinyin\":\"Jiaohe\",\"zip\":\"0423\"},  \n" + 
				"{\"label\":\"蕉岭Jiaoling0753\",\"name\":\"蕉岭\",\"pinyin\":\"Jiaoling\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"胶南Jiaonan0532\",\"name\":\"胶南\",\"pinyin\":\"Jiaonan\",\"zip\":\"0532\"},  \n" + 
				"{\"label\":\"胶州Jiaozhou0532\",\"name\":\"胶州\",\"pinyin\":\"Jiaozhou\",\"zip\":\"0532\"},  \n" + 
				"{\"label\":\"嘉善Jiashan0573\",\"name\":\"嘉善\",\"pinyin\":\"Jiashan\",\"zip\":\"0573\"},  \n" + 
				"{\"label\":\"嘉祥Jiaxiang0537\",\"name\":\"嘉祥\",\"pinyin\":\"Jiaxiang\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"揭东Jiedong0663\",\"name\":\"揭东\",\"pinyin\":\"Jiedong\",\"zip\":\"0663\"},  \n" + 
				"{\"label\":\"界首Jieshou0558\",\"name\":\"界首\",\"pinyin\":\"Jieshou\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"揭西Jiexi0663\",\"name\":\"揭西\",\"pinyin\":\"Jiexi\",\"zip\":\"0663\"},  \n" + 
				"{\"label\":\"即墨Jimo0532\",\"name\":\"即墨\",\"pinyin\":\"Jimo\",\"zip\":\"0532\"},  \n" + 
				"{\"label\":\"靖安Jingan0795\",\"name\":\"靖安\",\"pinyin\":\"Jingan\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"旌德Jingde0563\",\"name\":\"旌德\",\"pinyin\":\"Jingde\",\"zip\":\"0563\"},  \n" + 
				"{\"label\":\"井冈山Jinggangshan0796\",\"name\":\"井冈山\",\"pinyin\":\"Jinggangshan\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"靖江Jingjiang0523\",\"name\":\"靖江\",\"pinyin\":\"Jingjiang\",\"zip\":\"0523\"},  \n" + 
				"{\"label\":\"景宁Jingning0578\",\"name\":\"景宁\",\"pinyin\":\"Jingning\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"泾县Jingxian0563\",\"name\":\"泾县\",\"pinyin\":\"Jingxian\",\"zip\":\"0563\"},  \n" + 
				"{\"label\":\"井陉Jingxing0311\",\"name\":\"井陉\",\"pinyin\":\"Jingxing\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"金湖Jinhu0517\",\"name\":\"金湖\",\"pinyin\":\"Jinhu\",\"zip\":\"0517\"},  \n" + 
				"{\"label\":\"晋江Jinjiang0595\",\"name\":\"晋江\",\"pinyin\":\"Jinjiang\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"金门Jinmen0595\",\"name\":\"金门\",\"pinyin\":\"Jinmen\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"晋宁Jinning0871\",\"name\":\"晋宁\",\"pinyin\":\"Jinning\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"金坛Jintan0519\",\"name\":\"金坛\",\"pinyin\":\"Jintan\",\"zip\":\"0519\"},  \n" + 
				"{\"label\":\"金堂Jintang028\",\"name\":\"金堂\",\"pinyin\":\"Jintang\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"进贤Jinxian0791\",\"name\":\"进贤\",\"pinyin\":\"Jinxian\",\"zip\":\"0791\"},  \n" + 
				"{\"label\":\"金溪Jinxi0794\",\"name\":\"金溪\",\"pinyin\":\"Jinxi\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"金乡Jinxiang0537\",\"name\":\"金乡\",\"pinyin\":\"Jinxiang\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"缙云Jinyun0578\",\"name\":\"缙云\",\"pinyin\":\"Jinyun\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"金寨Jinzhai0564\",\"name\":\"金寨\",\"pinyin\":\"Jinzhai\",\"zip\":\"0564\"},  \n" + 
				"{\"label\":\"晋州Jinzhou0311\",\"name\":\"晋州\",\"pinyin\":\"Jinzhou\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"吉水Jishui0796\",\"name\":\"吉水\",\"pinyin\":\"Jishui\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"九江Jiujiang0792\",\"name\":\"九江\",\"pinyin\":\"Jiujiang\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"九台Jiutai0431\",\"name\":\"九台\",\"pinyin\":\"Jiutai\",\"zip\":\"0431\"},  \n" + 
				"{\"label\":\"绩溪Jixi0563\",\"name\":\"绩溪\",\"pinyin\":\"Jixi\",\"zip\":\"0563\"},  \n" + 
				"{\"label\":\"济阳Jiyang0531\",\"name\":\"济阳\",\"pinyin\":\"Jiyang\",\"zip\":\"0531\"},  \n" + 
				"{\"label\":\"济源Jiyuan0391\",\"name\":\"济源\",\"pinyin\":\"Jiyuan\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"鄄城Juancheng0530\",\"name\":\"鄄城\",\"pinyin\":\"Juancheng\",\"zip\":\"0530\"},  \n" ;
		// Junan to Liyang, groups J, K and L. Two names sharing the pinyin Lianjiang each become a
		// separate child under L.
		String cityStr18 = "{\"label\":\"莒南Junan0539\",\"name\":\"莒南\",\"pinyin\":\"Junan\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"句容Jurong0511\",\"name\":\"句容\",\"pinyin\":\"Jurong\",\"zip\":\"0511\"},  \n" + 
				"{\"label\":\"莒县Juxian0633\",\"name\":\"莒县\",\"pinyin\":\"Juxian\",\"zip\":\"0633\"},  \n" + 
				"{\"label\":\"巨野Juye0530\",\"name\":\"巨野\",\"pinyin\":\"Juye\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"开化Kaihua0570\",\"name\":\"开化\",\"pinyin\":\"Kaihua\",\"zip\":\"0570\"},  \n" + 
				"{\"label\":\"开平Kaiping0750\",\"name\":\"开平\",\"pinyin\":\"Kaiping\",\"zip\":\"0750\"},  \n" + 
				"{\"label\":\"开县Kaixian023\",\"name\":\"开县\",\"pinyin\":\"Kaixian\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"开阳Kaiyang0851\",\"name\":\"开阳\",\"pinyin\":\"Kaiyang\",\"zip\":\"0851\"},  \n" + 
				"{\"label\":\"康平Kangping024\",\"name\":\"康平\",\"pinyin\":\"Kangping\",\"zip\":\"024\"},  \n" + 
				"{\"label\":\"垦利Kenli0546\",\"name\":\"垦利\",\"pinyin\":\"Kenli\",\"zip\":\"0546\"},  \n" + 
				"{\"label\":\"昆山Kunshan0512\",\"name\":\"昆山\",\"pinyin\":\"Kunshan\",\"zip\":\"0512\"},  \n" + 
				"{\"label\":\"来安Laian0550\",\"name\":\"来安\",\"pinyin\":\"Laian\",\"zip\":\"0550\"},  \n" + 
				"{\"label\":\"莱西Laixi0532\",\"name\":\"莱西\",\"pinyin\":\"Laixi\",\"zip\":\"0532\"},  \n" + 
				"{\"label\":\"莱阳Laiyang0535\",\"name\":\"莱阳\",\"pinyin\":\"Laiyang\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"莱州Laizhou0535\",\"name\":\"莱州\",\"pinyin\":\"Laizhou\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"郎溪Langxi0563\",\"name\":\"郎溪\",\"pinyin\":\"Langxi\",\"zip\":\"0563\"},  \n" + 
				"{\"label\":\"蓝田Lantian029\",\"name\":\"蓝田\",\"pinyin\":\"Lantian\",\"zip\":\"029\"},  \n" + 
				"{\"label\":\"兰溪Lanxi0579\",\"name\":\"兰溪\",\"pinyin\":\"Lanxi\",\"zip\":\"0579\"},  \n" + 
				"{\"label\":\"乐安Lean0794\",\"name\":\"乐安\",\"pinyin\":\"Lean\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"乐昌Lechang0751\",\"name\":\"乐昌\",\"pinyin\":\"Lechang\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"雷州Leizhou0759\",\"name\":\"雷州\",\"pinyin\":\"Leizhou\",\"zip\":\"0759\"},  \n" + 
				"{\"label\":\"乐陵Leling0534\",\"name\":\"乐陵\",\"pinyin\":\"Leling\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"乐平Leping0798\",\"name\":\"乐平\",\"pinyin\":\"Leping\",\"zip\":\"0798\"},  \n" + 
				"{\"label\":\"乐清Leqing0577\",\"name\":\"乐清\",\"pinyin\":\"Leqing\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"乐亭Leting0315\",\"name\":\"乐亭\",\"pinyin\":\"Leting\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"连城Liancheng0597\",\"name\":\"连城\",\"pinyin\":\"Liancheng\",\"zip\":\"0597\"},  \n" + 
				"{\"label\":\"梁平Liangping023\",\"name\":\"梁平\",\"pinyin\":\"Liangping\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"梁山Liangshan0537\",\"name\":\"梁山\",\"pinyin\":\"Liangshan\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"莲花Lianhua0799\",\"name\":\"莲花\",\"pinyin\":\"Lianhua\",\"zip\":\"0799\"},  \n" + 
				"{\"label\":\"连江Lianjiang0591\",\"name\":\"连江\",\"pinyin\":\"Lianjiang\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"廉江Lianjiang0759\",\"name\":\"廉江\",\"pinyin\":\"Lianjiang\",\"zip\":\"0759\"},  \n" + 
				"{\"label\":\"连南Liannan0763\",\"name\":\"连南\",\"pinyin\":\"Liannan\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"连平Lianping0762\",\"name\":\"连平\",\"pinyin\":\"Lianping\",\"zip\":\"0762\"},  \n" + 
				"{\"label\":\"连山Lianshan0763\",\"name\":\"连山\",\"pinyin\":\"Lianshan\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"涟水Lianshui0517\",\"name\":\"涟水\",\"pinyin\":\"Lianshui\",\"zip\":\"0517\"},  \n" + 
				"{\"label\":\"连州Lianzhou0763\",\"name\":\"连州\",\"pinyin\":\"Lianzhou\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"辽中Liaozhong024\",\"name\":\"辽中\",\"pinyin\":\"Liaozhong\",\"zip\":\"024\"},  \n" + 
				"{\"label\":\"黎川Lichuan0794\",\"name\":\"黎川\",\"pinyin\":\"Lichuan\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"利津Lijin0546\",\"name\":\"利津\",\"pinyin\":\"Lijin\",\"zip\":\"0546\"},  \n" + 
				"{\"label\":\"临安Linan0571\",\"name\":\"临安\",\"pinyin\":\"Linan\",\"zip\":\"0571\"},  \n" + 
				"{\"label\":\"灵璧Lingbi0557\",\"name\":\"灵璧\",\"pinyin\":\"Lingbi\",\"zip\":\"0557\"},  \n" + 
				"{\"label\":\"灵寿Lingshou0311\",\"name\":\"灵寿\",\"pinyin\":\"Lingshou\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"陵县Lingxian0534\",\"name\":\"陵县\",\"pinyin\":\"Lingxian\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"临海Linhai0576\",\"name\":\"临海\",\"pinyin\":\"Linhai\",\"zip\":\"0576\"},  \n" + 
				"{\"label\":\"临清Linqing0635\",\"name\":\"临清\",\"pinyin\":\"Linqing\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"临泉Linquan0558\",\"name\":\"临泉\",\"pinyin\":\"Linquan\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"临朐Linqu0536\",\"name\":\"临朐\",\"pinyin\":\"Linqu\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"临沭Linshu0539\",\"name\":\"临沭\",\"pinyin\":\"Linshu\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"临邑Linyi0534\",\"name\":\"临邑\",\"pinyin\":\"Linyi\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"溧水Lishui025\",\"name\":\"溧水\",\"pinyin\":\"Lishui\",\"zip\":\"025\"},  \n" + 
				"{\"label\":\"柳城Liucheng0772\",\"name\":\"柳城\",\"pinyin\":\"Liucheng\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"柳江Liujiang0772\",\"name\":\"柳江\",\"pinyin\":\"Liujiang\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"浏阳Liuyang0731\",\"name\":\"浏阳\",\"pinyin\":\"Liuyang\",\"zip\":\"0731\"},  \n" + 
				"{\"label\":\"利辛Lixin0558\",\"name\":\"利辛\",\"pinyin\":\"Lixin\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"溧阳Liyang0519\",\"name\":\"溧阳\",\"pinyin\":\"Liyang\",\"zip\":\"0519\"},  \n" ;
		// Longan to Qingyun, groups L, M, N, P and Q. This is one of the largest pieces; its size
		// does not matter to the parse as long as the trailing comma is kept.
		String cityStr19 = "{\"label\":\"隆安Longan0771\",\"name\":\"隆安\",\"pinyin\":\"Longan\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"龙川Longchuan0762\",\"name\":\"龙川\",\"pinyin\":\"Longchuan\",\"zip\":\"0762\"},  \n" + 
				"{\"label\":\"龙海Longhai0596\",\"name\":\"龙海\",\"pinyin\":\"Longhai\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"龙口Longkou0535\",\"name\":\"龙口\",\"pinyin\":\"Longkou\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"龙门Longmen0752\",\"name\":\"龙门\",\"pinyin\":\"Longmen\",\"zip\":\"0752\"},  \n" + 
				"{\"label\":\"龙南Longnan0797\",\"name\":\"龙南\",\"pinyin\":\"Longnan\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"龙泉Longquan0578\",\"name\":\"龙泉\",\"pinyin\":\"Longquan\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"龙游Longyou0570\",\"name\":\"龙游\",\"pinyin\":\"Longyou\",\"zip\":\"0570\"},  \n" + 
				"{\"label\":\"栾城Luancheng0311\",\"name\":\"栾城\",\"pinyin\":\"Luancheng\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"栾川Luanchuan0379\",\"name\":\"栾川\",\"pinyin\":\"Luanchuan\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"滦南Luannan0315\",\"name\":\"滦南\",\"pinyin\":\"Luannan\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"滦县Luanxian0315\",\"name\":\"滦县\",\"pinyin\":\"Luanxian\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"陆丰Lufeng0660\",\"name\":\"陆丰\",\"pinyin\":\"Lufeng\",\"zip\":\"0660\"},  \n" + 
				"{\"label\":\"陆河Luhe0660\",\"name\":\"陆河\",\"pinyin\":\"Luhe\",\"zip\":\"0660\"},  \n" + 
				"{\"label\":\"庐江Lujiang0565\",\"name\":\"庐江\",\"pinyin\":\"Lujiang\",\"zip\":\"0565\"},  \n" + 
				"{\"label\":\"罗定Luoding0766\",\"name\":\"罗定\",\"pinyin\":\"Luoding\",\"zip\":\"0766\"},  \n" + 
				"{\"label\":\"洛宁Luoning0379\",\"name\":\"洛宁\",\"pinyin\":\"Luoning\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"罗源Luoyuan0591\",\"name\":\"罗源\",\"pinyin\":\"Luoyuan\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"鹿泉Luquan0311\",\"name\":\"鹿泉\",\"pinyin\":\"Luquan\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"禄劝Luquan0871\",\"name\":\"禄劝\",\"pinyin\":\"Luquan\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"芦溪Luxi0799\",\"name\":\"芦溪\",\"pinyin\":\"Luxi\",\"zip\":\"0799\"},  \n" + 
				"{\"label\":\"鹿寨Luzhai0772\",\"name\":\"鹿寨\",\"pinyin\":\"Luzhai\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"马山Mashan0771\",\"name\":\"马山\",\"pinyin\":\"Mashan\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"梅县Meixian0753\",\"name\":\"梅县\",\"pinyin\":\"Meixian\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"蒙城Mengcheng0558\",\"name\":\"蒙城\",\"pinyin\":\"Mengcheng\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"孟津Mengjin0379\",\"name\":\"孟津\",\"pinyin\":\"Mengjin\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"蒙阴Mengyin0539\",\"name\":\"蒙阴\",\"pinyin\":\"Mengyin\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"孟州Mengzhou0391\",\"name\":\"孟州\",\"pinyin\":\"Mengzhou\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"明光Mingguang0550\",\"name\":\"明光\",\"pinyin\":\"Mingguang\",\"zip\":\"0550\"},  \n" + 
				"{\"label\":\"明溪Mingxi0598\",\"name\":\"明溪\",\"pinyin\":\"Mingxi\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"闽侯Minhou0591\",\"name\":\"闽侯\",\"pinyin\":\"Minhou\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"闽清Minqing0591\",\"name\":\"闽清\",\"pinyin\":\"Minqing\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"木兰Mulan0451\",\"name\":\"木兰\",\"pinyin\":\"Mulan\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"南安Nanan0595\",\"name\":\"南安\",\"pinyin\":\"Nanan\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"南澳Nanao0754\",\"name\":\"南澳\",\"pinyin\":\"Nanao\",\"zip\":\"0754\"},  \n" + 
				"{\"label\":\"南城Nancheng0794\",\"name\":\"南城\",\"pinyin\":\"Nancheng\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"南川Nanchuan023\",\"name\":\"南川\",\"pinyin\":\"Nanchuan\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"南丰Nanfeng0794\",\"name\":\"南丰\",\"pinyin\":\"Nanfeng\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"南靖Nanjing0596\",\"name\":\"南靖\",\"pinyin\":\"Nanjing\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"南康Nankang0797\",\"name\":\"南康\",\"pinyin\":\"Nankang\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"南陵Nanling0553\",\"name\":\"南陵\",\"pinyin\":\"Nanling\",\"zip\":\"0553\"},  \n" + 
				"{\"label\":\"南雄Nanxiong0751\",\"name\":\"南雄\",\"pinyin\":\"Nanxiong\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"宁都Ningdu0797\",\"name\":\"宁都\",\"pinyin\":\"Ningdu\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"宁国Ningguo0563\",\"name\":\"宁国\",\"pinyin\":\"Ningguo\",\"zip\":\"0563\"},  \n" + 
				"{\"label\":\"宁海Ninghai0574\",\"name\":\"宁海\",\"pinyin\":\"Ninghai\",\"zip\":\"0574\"},  \n" + 
				"{\"label\":\"宁化Ninghua0598\",\"name\":\"宁化\",\"pinyin\":\"Ninghua\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"宁津Ningjin0534\",\"name\":\"宁津\",\"pinyin\":\"Ningjin\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"宁乡Ningxiang0731\",\"name\":\"宁乡\",\"pinyin\":\"Ningxiang\",\"zip\":\"0731\"},  \n" + 
				"{\"label\":\"宁阳Ningyang0538\",\"name\":\"宁阳\",\"pinyin\":\"Ningyang\",\"zip\":\"0538\"},  \n" + 
				"{\"label\":\"农安Nongan0431\",\"name\":\"农安\",\"pinyin\":\"Nongan\",\"zip\":\"0431\"},  \n" + 
				"{\"label\":\"磐安Panan0579\",\"name\":\"磐安\",\"pinyin\":\"Panan\",\"zip\":\"0579\"},  \n" + 
				"{\"label\":\"磐石Panshi0423\",\"name\":\"磐石\",\"pinyin\":\"Panshi\",\"zip\":\"0423\"},  \n" + 
				"{\"label\":\"沛县Peixian0516\",\"name\":\"沛县\",\"pinyin\":\"Peixian\",\"zip\":\"0516\"},  \n" + 
				"{\"label\":\"蓬莱Penglai0535\",\"name\":\"蓬莱\",\"pinyin\":\"Penglai\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"彭水Pengshui023\",\"name\":\"彭水\",\"pinyin\":\"Pengshui\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"彭泽Pengze0792\",\"name\":\"彭泽\",\"pinyin\":\"Pengze\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"彭州Pengzhou028\",\"name\":\"彭州\",\"pinyin\":\"Pengzhou\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"平度Pingdu0532\",\"name\":\"平度\",\"pinyin\":\"Pingdu\",\"zip\":\"0532\"},  \n" + 
				"{\"label\":\"平和Pinghe0596\",\"name\":\"平和\",\"pinyin\":\"Pinghe\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"平湖Pinghu0573\",\"name\":\"平湖\",\"pinyin\":\"Pinghu\",\"zip\":\"0573\"},  \n" + 
				"{\"label\":\"屏南Pingnan0593\",\"name\":\"屏南\",\"pinyin\":\"Pingnan\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"平山Pingshan0311\",\"name\":\"平山\",\"pinyin\":\"Pingshan\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"平潭Pingtan0591\",\"name\":\"平潭\",\"pinyin\":\"Pingtan\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"平阳Pingyang0577\",\"name\":\"平阳\",\"pinyin\":\"Pingyang\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"平阴Pingyin0531\",\"name\":\"平阴\",\"pinyin\":\"Pingyin\",\"zip\":\"0531\"},  \n" + 
				"{\"label\":\"平邑Pingyi0539\",\"name\":\"平邑\",\"pinyin\":\"Pingyi\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"平原Pingyuan0534\",\"name\":\"平原\",\"pinyin\":\"Pingyuan\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"平远Pingyuan0753\",\"name\":\"平远\",\"pinyin\":\"Pingyuan\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"郫县Pixian028\",\"name\":\"郫县\",\"pinyin\":\"Pixian\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"邳州Pizhou0516\",\"name\":\"邳州\",\"pinyin\":\"Pizhou\",\"zip\":\"0516\"},  \n" + 
				"{\"label\":\"鄱阳Poyang0793\",\"name\":\"鄱阳\",\"pinyin\":\"Poyang\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"浦城Pucheng0599\",\"name\":\"浦城\",\"pinyin\":\"Pucheng\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"浦江Pujiang0579\",\"name\":\"浦江\",\"pinyin\":\"Pujiang\",\"zip\":\"0579\"},  \n" + 
				"{\"label\":\"蒲江Pujiang028\",\"name\":\"蒲江\",\"pinyin\":\"Pujiang\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"普兰店Pulandian0411\",\"name\":\"普兰店\",\"pinyin\":\"Pulandian\",\"zip\":\"0411\"},  \n" + 
				"{\"label\":\"普宁Puning0663\",\"name\":\"普宁\",\"pinyin\":\"Puning\",\"zip\":\"0663\"},  \n" + 
				"{\"label\":\"迁安Qianan0315\",\"name\":\"迁安\",\"pinyin\":\"Qianan\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"潜山Qianshan0556\",\"name\":\"潜山\",\"pinyin\":\"Qianshan\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"铅山Qianshan0793\",\"name\":\"铅山\",\"pinyin\":\"Qianshan\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"迁西Qianxi0315\",\"name\":\"迁西\",\"pinyin\":\"Qianxi\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"启东Qidong0513\",\"name\":\"启东\",\"pinyin\":\"Qidong\",\"zip\":\"0513\"},  \n" + 
				"{\"label\":\"齐河Qihe0534\",\"name\":\"齐河\",\"pinyin\":\"Qihe\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"綦江Qijiang023\",\"name\":\"綦江\",\"pinyin\":\"Qijiang\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"祁门Qimen0559\",\"name\":\"祁门\",\"pinyin\":\"Qimen\",\"zip\":\"0559\"},  \n" + 
				"{\"label\":\"清流Qingliu0598\",\"name\":\"清流\",\"pinyin\":\"Qingliu\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"青田Qingtian0578\",\"name\":\"青田\",\"pinyin\":\"Qingtian\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"清新Qingxin0763\",\"name\":\"清新\",\"pinyin\":\"Qingxin\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"青阳Qingyang0566\",\"name\":\"青阳\",\"pinyin\":\"Qingyang\",\"zip\":\"0566\"},  \n" + 
				"{\"label\":\"庆元Qingyuan0578\",\"name\":\"庆元\",\"pinyin\":\"Qingyuan\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"庆云Qingyun0534\",\"name\":\"庆云\",\"pinyin\":\"Qingyun\",\"zip\":\"0534\"},  \n" ;
		// Qingzhen to Shengzhou, groups Q, R and S. The pinyin field decides the group as written,
		// so Saoan is filed under S.
		String cityStr20 = "{\"label\":\"清镇Qingzhen0851\",\"name\":\"清镇\",\"pinyin\":\"Qingzhen\",\"zip\":\"0851\"},  \n" + 
				"{\"label\":\"青州Qingzhou0536\",\"name\":\"青州\",\"pinyin\":\"Qingzhou\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"沁阳Qinyang0391\",\"name\":\"沁阳\",\"pinyin\":\"Qinyang\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"邛崃Qionglai028\",\"name\":\"邛崃\",\"pinyin\":\"Qionglai\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"栖霞Qixia0535\",\"name\":\"栖霞\",\"pinyin\":\"Qixia\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"全椒Quanjiao0550\",\"name\":\"全椒\",\"pinyin\":\"Quanjiao\",\"zip\":\"0550\"},  \n" + 
				"{\"label\":\"全南Quannan0797\",\"name\":\"全南\",\"pinyin\":\"Quannan\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"曲阜Qufu0537\",\"name\":\"曲阜\",\"pinyin\":\"Qufu\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"曲江Qujiang0751\",\"name\":\"曲江\",\"pinyin\":\"Qujiang\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"饶平Raoping0768\",\"name\":\"饶平\",\"pinyin\":\"Raoping\",\"zip\":\"0768\"},  \n" + 
				"{\"label\":\"仁化Renhua0751\",\"name\":\"仁化\",\"pinyin\":\"Renhua\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"融安Rongan0772\",\"name\":\"融安\",\"pinyin\":\"Rongan\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"荣昌Rongchang023\",\"name\":\"荣昌\",\"pinyin\":\"Rongchang\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"荣成Rongcheng0631\",\"name\":\"荣成\",\"pinyin\":\"Rongcheng\",\"zip\":\"0631\"},  \n" + 
				"{\"label\":\"融水Rongshui0772\",\"name\":\"融水\",\"pinyin\":\"Rongshui\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"如东Rudong0513\",\"name\":\"如东\",\"pinyin\":\"Rudong\",\"zip\":\"0513\"},  \n" + 
				"{\"label\":\"如皋Rugao0513\",\"name\":\"如皋\",\"pinyin\":\"Rugao\",\"zip\":\"0513\"},  \n" + 
				"{\"label\":\"瑞安Ruian0577\",\"name\":\"瑞安\",\"pinyin\":\"Ruian\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"瑞昌Ruichang0792\",\"name\":\"瑞昌\",\"pinyin\":\"Ruichang\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"瑞金Ruijin0797\",\"name\":\"瑞金\",\"pinyin\":\"Ruijin\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"乳山Rushan0631\",\"name\":\"乳山\",\"pinyin\":\"Rushan\",\"zip\":\"0631\"},  \n" + 
				"{\"label\":\"汝阳Ruyang0379\",\"name\":\"汝阳\",\"pinyin\":\"Ruyang\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"乳源Ruyuan0751\",\"name\":\"乳源\",\"pinyin\":\"Ruyuan\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"三江Sanjiang0772\",\"name\":\"三江\",\"pinyin\":\"Sanjiang\",\"zip\":\"0772\"},  \n" + 
				"{\"label\":\"三门Sanmen0576\",\"name\":\"三门\",\"pinyin\":\"Sanmen\",\"zip\":\"0576\"},  \n" + 
				"{\"label\":\"诏安Saoan0596\",\"name\":\"诏安\",\"pinyin\":\"Saoan\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"上高Shanggao0795\",\"name\":\"上高\",\"pinyin\":\"Shanggao\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"上杭Shanghang0597\",\"name\":\"上杭\",\"pinyin\":\"Shanghang\",\"zip\":\"0597\"},  \n" + 
				"{\"label\":\"商河Shanghe0531\",\"name\":\"商河\",\"pinyin\":\"Shanghe\",\"zip\":\"0531\"},  \n" + 
				"{\"label\":\"上栗Shangli0799\",\"name\":\"上栗\",\"pinyin\":\"Shangli\",\"zip\":\"0799\"},  \n" + 
				"{\"label\":\"上林Shanglin0771\",\"name\":\"上林\",\"pinyin\":\"Shanglin\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"上饶Shangrao0793\",\"name\":\"上饶\",\"pinyin\":\"Shangrao\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"上犹Shangyou0797\",\"name\":\"上犹\",\"pinyin\":\"Shangyou\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"上虞Shangyu0575\",\"name\":\"上虞\",\"pinyin\":\"Shangyu\",\"zip\":\"0575\"},  \n" + 
				"{\"label\":\"尚志Shangzhi0451\",\"name\":\"尚志\",\"pinyin\":\"Shangzhi\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"邵武Shaowu0599\",\"name\":\"邵武\",\"pinyin\":\"Shaowu\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"绍兴Shaoxing0575\",\"name\":\"绍兴\",\"pinyin\":\"Shaoxing\",\"zip\":\"0575\"},  \n" + 
				"{\"label\":\"沙县Shaxian0598\",\"name\":\"沙县\",\"pinyin\":\"Shaxian\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"嵊泗Shengsi0580\",\"name\":\"嵊泗\",\"pinyin\":\"Shengsi\",\"zip\":\"0580\"},  \n" + 
				"{\"label\":\"嵊州Shengzhou0575\",\"name\":\"嵊州\",\"pinyin\":\"Shengzhou\",\"zip\":\"0575\"},  \n" ;
		// Shenxian to Tongling, groups S and T. Adding an entry anywhere in these pieces needs the
		// same "}," ending so the joined array stays valid.
		String cityStr21 = "{\"label\":\"莘县Shenxian0635\",\"name\":\"莘县\",\"pinyin\":\"Shenxian\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"深泽Shenze0311\",\"name\":\"深泽\",\"pinyin\":\"Shenze\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"歙县Shexian0559\",\"name\":\"歙县\",\"pinyin\":\"Shexian\",\"zip\":\"0559\"},  \n" + 
				"{\"label\":\"射阳Sheyang0515\",\"name\":\"射阳\",\"pinyin\":\"Sheyang\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"石城Shicheng0797\",\"name\":\"石城\",\"pinyin\":\"Shicheng\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"石林Shilin0871\",\"name\":\"石林\",\"pinyin\":\"Shilin\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"石狮Shishi0595\",\"name\":\"石狮\",\"pinyin\":\"Shishi\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"石台Shitai0566\",\"name\":\"石台\",\"pinyin\":\"Shitai\",\"zip\":\"0566\"},  \n" + 
				"{\"label\":\"始兴Shixing0751\",\"name\":\"始兴\",\"pinyin\":\"Shixing\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"石柱Shizhu023\",\"name\":\"石柱\",\"pinyin\":\"Shizhu\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"寿光Shouguang0536\",\"name\":\"寿光\",\"pinyin\":\"Shouguang\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"寿宁Shouning0593\",\"name\":\"寿宁\",\"pinyin\":\"Shouning\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"寿县Shouxian0564\",\"name\":\"寿县\",\"pinyin\":\"Shouxian\",\"zip\":\"0564\"},  \n" + 
				"{\"label\":\"双城Shuangcheng0451\",\"name\":\"双城\",\"pinyin\":\"Shuangcheng\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"双流Shuangliu028\",\"name\":\"双流\",\"pinyin\":\"Shuangliu\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"舒城Shucheng0564\",\"name\":\"舒城\",\"pinyin\":\"Shucheng\",\"zip\":\"0564\"},  \n" + 
				"{\"label\":\"舒兰Shulan0423\",\"name\":\"舒兰\",\"pinyin\":\"Shulan\",\"zip\":\"0423\"},  \n" + 
				"{\"label\":\"顺昌Shunchang0599\",\"name\":\"顺昌\",\"pinyin\":\"Shunchang\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"沭阳Shuyang0527\",\"name\":\"沭阳\",\"pinyin\":\"Shuyang\",\"zip\":\"0527\"},  \n" + 
				"{\"label\":\"泗洪Sihong0527\",\"name\":\"泗洪\",\"pinyin\":\"Sihong\",\"zip\":\"0527\"},  \n" + 
				"{\"label\":\"四会Sihui0758\",\"name\":\"四会\",\"pinyin\":\"Sihui\",\"zip\":\"0758\"},  \n" + 
				"{\"label\":\"泗水Sishui0537\",\"name\":\"泗水\",\"pinyin\":\"Sishui\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"泗县Sixian0557\",\"name\":\"泗县\",\"pinyin\":\"Sixian\",\"zip\":\"0557\"},  \n" + 
				"{\"label\":\"泗阳Siyang0527\",\"name\":\"泗阳\",\"pinyin\":\"Siyang\",\"zip\":\"0527\"},  \n" + 
				"{\"label\":\"嵩明Songming0871\",\"name\":\"嵩明\",\"pinyin\":\"Songming\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"松溪Songxi0599\",\"name\":\"松溪\",\"pinyin\":\"Songxi\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"嵩县Songxian0379\",\"name\":\"嵩县\",\"pinyin\":\"Songxian\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"松阳Songyang0578\",\"name\":\"松阳\",\"pinyin\":\"Songyang\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"遂昌Suichang0578\",\"name\":\"遂昌\",\"pinyin\":\"Suichang\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"遂川Suichuan0796\",\"name\":\"遂川\",\"pinyin\":\"Suichuan\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"睢宁Suining0516\",\"name\":\"睢宁\",\"pinyin\":\"Suining\",\"zip\":\"0516\"},  \n" + 
				"{\"label\":\"濉溪Suixi0561\",\"name\":\"濉溪\",\"pinyin\":\"Suixi\",\"zip\":\"0561\"},  \n" + 
				"{\"label\":\"遂溪Suixi0759\",\"name\":\"遂溪\",\"pinyin\":\"Suixi\",\"zip\":\"0759\"},  \n" + 
				"{\"label\":\"宿松Susong0556\",\"name\":\"宿松\",\"pinyin\":\"Susong\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"宿豫Suyu0527\",\"name\":\"宿豫\",\"pinyin\":\"Suyu\",\"zip\":\"0527\"},  \n" + 
				"{\"label\":\"太仓Taicang0512\",\"name\":\"太仓\",\"pinyin\":\"Taicang\",\"zip\":\"0512\"},  \n" + 
				"{\"label\":\"太和Taihe0558\",\"name\":\"太和\",\"pinyin\":\"Taihe\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"泰和Taihe0796\",\"name\":\"泰和\",\"pinyin\":\"Taihe\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"太湖Taihu0556\",\"name\":\"太湖\",\"pinyin\":\"Taihu\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"泰宁Taining0598\",\"name\":\"泰宁\",\"pinyin\":\"Taining\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"台山Taishan0750\",\"name\":\"台山\",\"pinyin\":\"Taishan\",\"zip\":\"0750\"},  \n" + 
				"{\"label\":\"泰顺Taishun0577\",\"name\":\"泰顺\",\"pinyin\":\"Taishun\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"泰兴Taixing0523\",\"name\":\"泰兴\",\"pinyin\":\"Taixing\",\"zip\":\"0523\"},  \n" + 
				"{\"label\":\"郯城Tancheng0539\",\"name\":\"郯城\",\"pinyin\":\"Tancheng\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"唐海Tanghai0315\",\"name\":\"唐海\",\"pinyin\":\"Tanghai\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"滕州Tengzhou0623\",\"name\":\"滕州\",\"pinyin\":\"Tengzhou\",\"zip\":\"0623\"},  \n" + 
				"{\"label\":\"天长Tianchang0550\",\"name\":\"天长\",\"pinyin\":\"Tianchang\",\"zip\":\"0550\"},  \n" + 
				"{\"label\":\"天台Tiantai0576\",\"name\":\"天台\",\"pinyin\":\"Tiantai\",\"zip\":\"0576\"},  \n" + 
				"{\"label\":\"桐城Tongcheng0556\",\"name\":\"桐城\",\"pinyin\":\"Tongcheng\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"铜鼓Tonggu0795\",\"name\":\"铜鼓\",\"pinyin\":\"Tonggu\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"通河Tonghe0451\",\"name\":\"通河\",\"pinyin\":\"Tonghe\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"铜梁Tongliang023\",\"name\":\"铜梁\",\"pinyin\":\"Tongliang\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"铜陵Tongling0562\",\"name\":\"铜陵\",\"pinyin\":\"Tongling\",\"zip\":\"0562\"},  \n" ;
		// Tonglu to Xiajiang, groups T, W and X, appended after the earlier W and X records.
		String cityStr22 = "{\"label\":\"桐庐Tonglu0571\",\"name\":\"桐庐\",\"pinyin\":\"Tonglu\",\"zip\":\"0571\"},  \n" + 
				"{\"label\":\"潼南Tongnan023\",\"name\":\"潼南\",\"pinyin\":\"Tongnan\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"铜山Tongshan0516\",\"name\":\"铜山\",\"pinyin\":\"Tongshan\",\"zip\":\"0516\"},  \n" + 
				"{\"label\":\"桐乡Tongxiang0573\",\"name\":\"桐乡\",\"pinyin\":\"Tongxiang\",\"zip\":\"0573\"},  \n" + 
				"{\"label\":\"通州Tongzhou0513\",\"name\":\"通州\",\"pinyin\":\"Tongzhou\",\"zip\":\"0513\"},  \n" + 
				"{\"label\":\"瓦房店Wafangdian0411\",\"name\":\"瓦房店\",\"pinyin\":\"Wafangdian\",\"zip\":\"0411\"},  \n" + 
				"{\"label\":\"万安Wanan0796\",\"name\":\"万安\",\"pinyin\":\"Wanan\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"望城Wangcheng0731\",\"name\":\"望城\",\"pinyin\":\"Wangcheng\",\"zip\":\"0731\"},  \n" + 
				"{\"label\":\"望江Wangjiang0556\",\"name\":\"望江\",\"pinyin\":\"Wangjiang\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"万年Wannian0793\",\"name\":\"万年\",\"pinyin\":\"Wannian\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"万载Wanzai0795\",\"name\":\"万载\",\"pinyin\":\"Wanzai\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"微山Weishan0537\",\"name\":\"微山\",\"pinyin\":\"Weishan\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"文成Wencheng0577\",\"name\":\"文成\",\"pinyin\":\"Wencheng\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"文登Wendeng0631\",\"name\":\"文登\",\"pinyin\":\"Wendeng\",\"zip\":\"0631\"},  \n" + 
				"{\"label\":\"翁源Wengyuan0751\",\"name\":\"翁源\",\"pinyin\":\"Wengyuan\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"温岭Wenling0576\",\"name\":\"温岭\",\"pinyin\":\"Wenling\",\"zip\":\"0576\"},  \n" + 
				"{\"label\":\"汶上Wenshang0537\",\"name\":\"汶上\",\"pinyin\":\"Wenshang\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"温县Wenxian0391\",\"name\":\"温县\",\"pinyin\":\"Wenxian\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"涡阳Woyang0558\",\"name\":\"涡阳\",\"pinyin\":\"Woyang\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"五常Wuchang0451\",\"name\":\"五常\",\"pinyin\":\"Wuchang\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"武城Wucheng0534\",\"name\":\"武城\",\"pinyin\":\"Wucheng\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"吴川Wuchuan0759\",\"name\":\"吴川\",\"pinyin\":\"Wuchuan\",\"zip\":\"0759\"},  \n" + 
				"{\"label\":\"无棣Wudi0543\",\"name\":\"无棣\",\"pinyin\":\"Wudi\",\"zip\":\"0543\"},  \n" + 
				"{\"label\":\"五河Wuhe0552\",\"name\":\"五河\",\"pinyin\":\"Wuhe\",\"zip\":\"0552\"},  \n" + 
				"{\"label\":\"芜湖Wuhu0553\",\"name\":\"芜湖\",\"pinyin\":\"Wuhu\",\"zip\":\"0553\"},  \n" + 
				"{\"label\":\"五华Wuhua0753\",\"name\":\"五华\",\"pinyin\":\"Wuhua\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"无极Wuji0311\",\"name\":\"无极\",\"pinyin\":\"Wuji\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"吴江Wujiang0512\",\"name\":\"吴江\",\"pinyin\":\"Wujiang\",\"zip\":\"0512\"},  \n" + 
				"{\"label\":\"五莲Wulian0633\",\"name\":\"五莲\",\"pinyin\":\"Wulian\",\"zip\":\"0633\"},  \n" + 
				"{\"label\":\"武隆Wulong023\",\"name\":\"武隆\",\"pinyin\":\"Wulong\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"武鸣Wuming0771\",\"name\":\"武鸣\",\"pinyin\":\"Wuming\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"武宁Wuning0792\",\"name\":\"武宁\",\"pinyin\":\"Wuning\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"武平Wuping0597\",\"name\":\"武平\",\"pinyin\":\"Wuping\",\"zip\":\"0597\"},  \n" + 
				"{\"label\":\"巫山Wushan023\",\"name\":\"巫山\",\"pinyin\":\"Wushan\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"无为Wuwei0565\",\"name\":\"无为\",\"pinyin\":\"Wuwei\",\"zip\":\"0565\"},  \n" + 
				"{\"label\":\"巫溪Wuxi023\",\"name\":\"巫溪\",\"pinyin\":\"Wuxi\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"武义Wuyi0579\",\"name\":\"武义\",\"pinyin\":\"Wuyi\",\"zip\":\"0579\"},  \n" + 
				"{\"label\":\"武夷山Wuyishan0599\",\"name\":\"武夷山\",\"pinyin\":\"Wuyishan\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"婺源Wuyuan0793\",\"name\":\"婺源\",\"pinyin\":\"Wuyuan\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"武陟Wuzhi0391\",\"name\":\"武陟\",\"pinyin\":\"Wuzhi\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"峡江Xiajiang0796\",\"name\":\"峡江\",\"pinyin\":\"Xiajiang\",\"zip\":\"0796\"},  \n" ;
		// Xiajin to Yangxi, groups X and Y. The letter Y already exists from cityStr3, so these
		// only extend its list.
		String cityStr23 = "{\"label\":\"夏津Xiajin0534\",\"name\":\"夏津\",\"pinyin\":\"Xiajin\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"象山Xiangshan0574\",\"name\":\"象山\",\"pinyin\":\"Xiangshan\",\"zip\":\"0574\"},  \n" + 
				"{\"label\":\"响水Xiangshui0515\",\"name\":\"响水\",\"pinyin\":\"Xiangshui\",\"zip\":\"0515\"},  \n" + 
				"{\"label\":\"仙居Xianju0576\",\"name\":\"仙居\",\"pinyin\":\"Xianju\",\"zip\":\"0576\"},  \n" + 
				"{\"label\":\"仙游Xianyou0594\",\"name\":\"仙游\",\"pinyin\":\"Xianyou\",\"zip\":\"0594\"},  \n" + 
				"{\"label\":\"萧县Xiaoxian0557\",\"name\":\"萧县\",\"pinyin\":\"Xiaoxian\",\"zip\":\"0557\"},  \n" + 
				"{\"label\":\"霞浦Xiapu0593\",\"name\":\"霞浦\",\"pinyin\":\"Xiapu\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"息烽Xifeng0851\",\"name\":\"息烽\",\"pinyin\":\"Xifeng\",\"zip\":\"0851\"},  \n" + 
				"{\"label\":\"新安Xinan0379\",\"name\":\"新安\",\"pinyin\":\"Xinan\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"新昌Xinchang0575\",\"name\":\"新昌\",\"pinyin\":\"Xinchang\",\"zip\":\"0575\"},  \n" + 
				"{\"label\":\"信丰Xinfeng0797\",\"name\":\"信丰\",\"pinyin\":\"Xinfeng\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"新丰Xinfeng0751\",\"name\":\"新丰\",\"pinyin\":\"Xinfeng\",\"zip\":\"0751\"},  \n" + 
				"{\"label\":\"新干Xingan0796\",\"name\":\"新干\",\"pinyin\":\"Xingan\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"兴国Xingguo0797\",\"name\":\"兴国\",\"pinyin\":\"Xingguo\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"兴化Xinghua0523\",\"name\":\"兴化\",\"pinyin\":\"Xinghua\",\"zip\":\"0523\"},  \n" + 
				"{\"label\":\"兴宁Xingning0753\",\"name\":\"兴宁\",\"pinyin\":\"Xingning\",\"zip\":\"0753\"},  \n" + 
				"{\"label\":\"行唐Xingtang0311\",\"name\":\"行唐\",\"pinyin\":\"Xingtang\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"荥阳Xingyang0371\",\"name\":\"荥阳\",\"pinyin\":\"Xingyang\",\"zip\":\"0371\"},  \n" + 
				"{\"label\":\"星子Xingzi0792\",\"name\":\"星子\",\"pinyin\":\"Xingzi\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"辛集Xinji0311\",\"name\":\"辛集\",\"pinyin\":\"Xinji\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"新建Xinjian0791\",\"name\":\"新建\",\"pinyin\":\"Xinjian\",\"zip\":\"0791\"},  \n" + 
				"{\"label\":\"新津Xinjin028\",\"name\":\"新津\",\"pinyin\":\"Xinjin\",\"zip\":\"028\"},  \n" + 
				"{\"label\":\"新乐Xinle0311\",\"name\":\"新乐\",\"pinyin\":\"Xinle\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"新民Xinmin024\",\"name\":\"新民\",\"pinyin\":\"Xinmin\",\"zip\":\"024\"},  \n" + 
				"{\"label\":\"新密Xinmi0371\",\"name\":\"新密\",\"pinyin\":\"Xinmi\",\"zip\":\"0371\"},  \n" + 
				"{\"label\":\"新泰Xintai0538\",\"name\":\"新泰\",\"pinyin\":\"Xintai\",\"zip\":\"0538\"},  \n" + 
				"{\"label\":\"新兴Xinxing0766\",\"name\":\"新兴\",\"pinyin\":\"Xinxing\",\"zip\":\"0766\"},  \n" + 
				"{\"label\":\"新沂Xinyi0516\",\"name\":\"新沂\",\"pinyin\":\"Xinyi\",\"zip\":\"0516\"},  \n" + 
				"{\"label\":\"信宜Xinyi0668\",\"name\":\"信宜\",\"pinyin\":\"Xinyi\",\"zip\":\"0668\"},  \n" + 
				"{\"label\":\"新郑Xinzheng0371\",\"name\":\"新郑\",\"pinyin\":\"Xinzheng\",\"zip\":\"0371\"},  \n" + 
				"{\"label\":\"休宁Xiuning0559\",\"name\":\"休宁\",\"pinyin\":\"Xiuning\",\"zip\":\"0559\"},  \n" + 
				"{\"label\":\"秀山Xiushan023\",\"name\":\"秀山\",\"pinyin\":\"Xiushan\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"修水Xiushui0792\",\"name\":\"修水\",\"pinyin\":\"Xiushui\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"修文Xiuwen0851\",\"name\":\"修文\",\"pinyin\":\"Xiuwen\",\"zip\":\"0851\"},  \n" + 
				"{\"label\":\"修武Xiuwu0391\",\"name\":\"修武\",\"pinyin\":\"Xiuwu\",\"zip\":\"0391\"},  \n" + 
				"{\"label\":\"寻甸Xundian0871\",\"name\":\"寻甸\",\"pinyin\":\"Xundian\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"寻乌Xunwu0797\",\"name\":\"寻乌\",\"pinyin\":\"Xunwu\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"徐闻Xuwen0759\",\"name\":\"徐闻\",\"pinyin\":\"Xuwen\",\"zip\":\"0759\"},  \n" + 
				"{\"label\":\"盱眙Xuyi0517\",\"name\":\"盱眙\",\"pinyin\":\"Xuyi\",\"zip\":\"0517\"},  \n" + 
				"{\"label\":\"阳春Yangchun0662\",\"name\":\"阳春\",\"pinyin\":\"Yangchun\",\"zip\":\"0662\"},  \n" + 
				"{\"label\":\"阳东Yangdong0662\",\"name\":\"阳东\",\"pinyin\":\"Yangdong\",\"zip\":\"0662\"},  \n" + 
				"{\"label\":\"阳谷Yanggu0635\",\"name\":\"阳谷\",\"pinyin\":\"Yanggu\",\"zip\":\"0635\"},  \n" + 
				"{\"label\":\"阳山Yangshan0763\",\"name\":\"阳山\",\"pinyin\":\"Yangshan\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"阳信Yangxin0543\",\"name\":\"阳信\",\"pinyin\":\"Yangxin\",\"zip\":\"0543\"},  \n" + 
				"{\"label\":\"阳西Yangxi0662\",\"name\":\"阳西\",\"pinyin\":\"Yangxi\",\"zip\":\"0662\"},  \n" ;
		// Yangzhong to Zhangshu, groups Y and Z. Two names with the pinyin Yunan are both kept and
		// both listed under Y.
		String cityStr24 = "{\"label\":\"扬中Yangzhong0511\",\"name\":\"扬中\",\"pinyin\":\"Yangzhong\",\"zip\":\"0511\"},  \n" + 
				"{\"label\":\"偃师Yanshi0379\",\"name\":\"偃师\",\"pinyin\":\"Yanshi\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"延寿Yanshou0451\",\"name\":\"延寿\",\"pinyin\":\"Yanshou\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"兖州Yanzhou0537\",\"name\":\"兖州\",\"pinyin\":\"Yanzhou\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"伊川Yichuan0379\",\"name\":\"伊川\",\"pinyin\":\"Yichuan\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"宜丰Yifeng0795\",\"name\":\"宜丰\",\"pinyin\":\"Yifeng\",\"zip\":\"0795\"},  \n" + 
				"{\"label\":\"宜黄Yihuang0794\",\"name\":\"宜黄\",\"pinyin\":\"Yihuang\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"依兰Yilan0451\",\"name\":\"依兰\",\"pinyin\":\"Yilan\",\"zip\":\"0451\"},  \n" + 
				"{\"label\":\"宜良Yiliang0871\",\"name\":\"宜良\",\"pinyin\":\"Yiliang\",\"zip\":\"0871\"},  \n" + 
				"{\"label\":\"沂南Yinan0539\",\"name\":\"沂南\",\"pinyin\":\"Yinan\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"英德Yingde0763\",\"name\":\"英德\",\"pinyin\":\"Yingde\",\"zip\":\"0763\"},  \n" + 
				"{\"label\":\"颍上Yingshang0558\",\"name\":\"颍上\",\"pinyin\":\"Yingshang\",\"zip\":\"0558\"},  \n" + 
				"{\"label\":\"沂水Yishui0539\",\"name\":\"沂水\",\"pinyin\":\"Yishui\",\"zip\":\"0539\"},  \n" + 
				"{\"label\":\"义乌Yiwu0579\",\"name\":\"义乌\",\"pinyin\":\"Yiwu\",\"zip\":\"0579\"},  \n" + 
				"{\"label\":\"黟县Yixian0559\",\"name\":\"黟县\",\"pinyin\":\"Yixian\",\"zip\":\"0559\"},  \n" + 
				"{\"label\":\"宜兴Yixing0510\",\"name\":\"宜兴\",\"pinyin\":\"Yixing\",\"zip\":\"0510\"},  \n" + 
				"{\"label\":\"弋阳Yiyang0793\",\"name\":\"弋阳\",\"pinyin\":\"Yiyang\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"宜阳Yiyang0379\",\"name\":\"宜阳\",\"pinyin\":\"Yiyang\",\"zip\":\"0379\"},  \n" + 
				"{\"label\":\"沂源Yiyuan0533\",\"name\":\"沂源\",\"pinyin\":\"Yiyuan\",\"zip\":\"0533\"},  \n" + 
				"{\"label\":\"仪征Yizheng0514\",\"name\":\"仪征\",\"pinyin\":\"Yizheng\",\"zip\":\"0514\"},  \n" + 
				"{\"label\":\"永安Yongan0598\",\"name\":\"永安\",\"pinyin\":\"Yongan\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"永川Yongchuan023\",\"name\":\"永川\",\"pinyin\":\"Yongchuan\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"永春Yongchun0595\",\"name\":\"永春\",\"pinyin\":\"Yongchun\",\"zip\":\"0595\"},  \n" + 
				"{\"label\":\"永登Yongdeng0931\",\"name\":\"永登\",\"pinyin\":\"Yongdeng\",\"zip\":\"0931\"},  \n" + 
				"{\"label\":\"永定Yongding0597\",\"name\":\"永定\",\"pinyin\":\"Yongding\",\"zip\":\"0597\"},  \n" + 
				"{\"label\":\"永丰Yongfeng0796\",\"name\":\"永丰\",\"pinyin\":\"Yongfeng\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"永吉Yongji0423\",\"name\":\"永吉\",\"pinyin\":\"Yongji\",\"zip\":\"0423\"},  \n" + 
				"{\"label\":\"永嘉Yongjia0577\",\"name\":\"永嘉\",\"pinyin\":\"Yongjia\",\"zip\":\"0577\"},  \n" + 
				"{\"label\":\"永康Yongkang0579\",\"name\":\"永康\",\"pinyin\":\"Yongkang\",\"zip\":\"0579\"},  \n" + 
				"{\"label\":\"邕宁Yongning0771\",\"name\":\"邕宁\",\"pinyin\":\"Yongning\",\"zip\":\"0771\"},  \n" + 
				"{\"label\":\"永泰Yongtai0591\",\"name\":\"永泰\",\"pinyin\":\"Yongtai\",\"zip\":\"0591\"},  \n" + 
				"{\"label\":\"永新Yongxin0796\",\"name\":\"永新\",\"pinyin\":\"Yongxin\",\"zip\":\"0796\"},  \n" + 
				"{\"label\":\"永修Yongxiu0792\",\"name\":\"永修\",\"pinyin\":\"Yongxiu\",\"zip\":\"0792\"},  \n" + 
				"{\"label\":\"尤溪Youxi0598\",\"name\":\"尤溪\",\"pinyin\":\"Youxi\",\"zip\":\"0598\"},  \n" + 
				"{\"label\":\"酉阳Youyang023\",\"name\":\"酉阳\",\"pinyin\":\"Youyang\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"元氏Yuanshi0311\",\"name\":\"元氏\",\"pinyin\":\"Yuanshi\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"禹城Yucheng0534\",\"name\":\"禹城\",\"pinyin\":\"Yucheng\",\"zip\":\"0534\"},  \n" + 
				"{\"label\":\"于都Yudu0797\",\"name\":\"于都\",\"pinyin\":\"Yudu\",\"zip\":\"0797\"},  \n" + 
				"{\"label\":\"岳西Yuexi0556\",\"name\":\"岳西\",\"pinyin\":\"Yuexi\",\"zip\":\"0556\"},  \n" + 
				"{\"label\":\"余干Yugan0793\",\"name\":\"余干\",\"pinyin\":\"Yugan\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"玉环Yuhuan0576\",\"name\":\"玉环\",\"pinyin\":\"Yuhuan\",\"zip\":\"0576\"},  \n" + 
				"{\"label\":\"余江Yujiang0701\",\"name\":\"余江\",\"pinyin\":\"Yujiang\",\"zip\":\"0701\"},  \n" + 
				"{\"label\":\"郁南Yunan0766\",\"name\":\"郁南\",\"pinyin\":\"Yunan\",\"zip\":\"0766\"},  \n" + 
				"{\"label\":\"云安Yunan0766\",\"name\":\"云安\",\"pinyin\":\"Yunan\",\"zip\":\"0766\"},  \n" + 
				"{\"label\":\"郓城Yuncheng0530\",\"name\":\"郓城\",\"pinyin\":\"Yuncheng\",\"zip\":\"0530\"},  \n" + 
				"{\"label\":\"云和Yunhe0578\",\"name\":\"云和\",\"pinyin\":\"Yunhe\",\"zip\":\"0578\"},  \n" + 
				"{\"label\":\"云霄Yunxiao0596\",\"name\":\"云霄\",\"pinyin\":\"Yunxiao\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"云阳Yunyang023\",\"name\":\"云阳\",\"pinyin\":\"Yunyang\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"玉山Yushan0793\",\"name\":\"玉山\",\"pinyin\":\"Yushan\",\"zip\":\"0793\"},  \n" + 
				"{\"label\":\"榆树Yushu0431\",\"name\":\"榆树\",\"pinyin\":\"Yushu\",\"zip\":\"0431\"},  \n" + 
				"{\"label\":\"鱼台Yutai0537\",\"name\":\"鱼台\",\"pinyin\":\"Yutai\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"玉田Yutian0315\",\"name\":\"玉田\",\"pinyin\":\"Yutian\",\"zip\":\"0315\"},  \n" + 
				"{\"label\":\"余姚Yuyao0574\",\"name\":\"余姚\",\"pinyin\":\"Yuyao\",\"zip\":\"0574\"},  \n" + 
				"{\"label\":\"榆中Yuzhong0931\",\"name\":\"榆中\",\"pinyin\":\"Yuzhong\",\"zip\":\"0931\"},  \n" + 
				"{\"label\":\"赞皇Zanhuang0311\",\"name\":\"赞皇\",\"pinyin\":\"Zanhuang\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"增城Zengcheng020\",\"name\":\"增城\",\"pinyin\":\"Zengcheng\",\"zip\":\"020\"},  \n" + 
				"{\"label\":\"张家港Zhangjiagang0512\",\"name\":\"张家港\",\"pinyin\":\"Zhangjiagang\",\"zip\":\"0512\"},  \n" + 
				"{\"label\":\"漳平Zhangping0597\",\"name\":\"漳平\",\"pinyin\":\"Zhangping\",\"zip\":\"0597\"},  \n" + 
				"{\"label\":\"漳浦Zhangpu0596\",\"name\":\"漳浦\",\"pinyin\":\"Zhangpu\",\"zip\":\"0596\"},  \n" + 
				"{\"label\":\"章丘Zhangqiu0531\",\"name\":\"章丘\",\"pinyin\":\"Zhangqiu\",\"zip\":\"0531\"},  \n" + 
				"{\"label\":\"樟树Zhangshu0795\",\"name\":\"樟树\",\"pinyin\":\"Zhangshu\",\"zip\":\"0795\"},  \n" ;
		// Final piece: its last object has no trailing comma and the string closes the array with
		// "]". Anything appended after this piece would fall outside the array and break the
		// parse.
		String cityStr25 = "{\"label\":\"沾化Zhanhua0543\",\"name\":\"沾化\",\"pinyin\":\"Zhanhua\",\"zip\":\"0543\"},  \n" + 
				"{\"label\":\"赵县Zhaoxian0311\",\"name\":\"赵县\",\"pinyin\":\"Zhaoxian\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"招远Zhaoyuan0535\",\"name\":\"招远\",\"pinyin\":\"Zhaoyuan\",\"zip\":\"0535\"},  \n" + 
				"{\"label\":\"正定Zhengding0311\",\"name\":\"正定\",\"pinyin\":\"Zhengding\",\"zip\":\"0311\"},  \n" + 
				"{\"label\":\"政和Zhenghe0599\",\"name\":\"政和\",\"pinyin\":\"Zhenghe\",\"zip\":\"0599\"},  \n" + 
				"{\"label\":\"柘荣Zherong0593\",\"name\":\"柘荣\",\"pinyin\":\"Zherong\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"中牟Zhongmou0371\",\"name\":\"中牟\",\"pinyin\":\"Zhongmou\",\"zip\":\"0371\"},  \n" + 
				"{\"label\":\"忠县Zhongxian023\",\"name\":\"忠县\",\"pinyin\":\"Zhongxian\",\"zip\":\"023\"},  \n" + 
				"{\"label\":\"周宁Zhouning0593\",\"name\":\"周宁\",\"pinyin\":\"Zhouning\",\"zip\":\"0593\"},  \n" + 
				"{\"label\":\"周至Zhouzhi029\",\"name\":\"周至\",\"pinyin\":\"Zhouzhi\",\"zip\":\"029\"},  \n" + 
				"{\"label\":\"庄河Zhuanghe0411\",\"name\":\"庄河\",\"pinyin\":\"Zhuanghe\",\"zip\":\"0411\"},  \n" + 
				"{\"label\":\"诸城Zhucheng0536\",\"name\":\"诸城\",\"pinyin\":\"Zhucheng\",\"zip\":\"0536\"},  \n" + 
				"{\"label\":\"诸暨Zhuji0575\",\"name\":\"诸暨\",\"pinyin\":\"Zhuji\",\"zip\":\"0575\"},  \n" + 
				"{\"label\":\"紫金Zijin0762\",\"name\":\"紫金\",\"pinyin\":\"Zijin\",\"zip\":\"0762\"},  \n" + 
				"{\"label\":\"资溪Zixi0794\",\"name\":\"资溪\",\"pinyin\":\"Zixi\",\"zip\":\"0794\"},  \n" + 
				"{\"label\":\"邹城Zoucheng0537\",\"name\":\"邹城\",\"pinyin\":\"Zoucheng\",\"zip\":\"0537\"},  \n" + 
				"{\"label\":\"邹平Zouping0543\",\"name\":\"邹平\",\"pinyin\":\"Zouping\",\"zip\":\"0543\"},  \n" + 
				"{\"label\":\"遵化Zunhua0315\",\"name\":\"遵化\",\"pinyin\":\"Zunhua\",\"zip\":\"0315\"}  \n" + 
				"]";

		// Joins the pieces in numeric order. cityStr1 carries the opening bracket and cityStr25
		// the closing one, so reordering, skipping or doubling an append produces text the parser
		// rejects.
		StringBuffer cityStrs = new StringBuffer();
		// The first piece must come first, because only it starts the array.
		cityStrs.append(cityStr1);
		cityStrs.append(cityStr2);
		cityStrs.append(cityStr3);
		cityStrs.append(cityStr4);
		cityStrs.append(cityStr5);
		cityStrs.append(cityStr6);
		cityStrs.append(cityStr7);
		cityStrs.append(cityStr8);
		cityStrs.append(cityStr9);
		cityStrs.append(cityStr10);
		cityStrs.append(cityStr11);
		cityStrs.append(cityStr12);
		cityStrs.append(cityStr13);
		cityStrs.append(cityStr14);
		cityStrs.append(cityStr15);
		cityStrs.append(cityStr16);
		cityStrs.append(cityStr17);
		cityStrs.append(cityStr18);
		cityStrs.append(cityStr19);
		cityStrs.append(cityStr20);
		cityStrs.append(cityStr21);
		cityStrs.append(cityStr22);
		cityStrs.append(cityStr23);
		cityStrs.append(cityStr24);
		// The last append closes the array, after which the buffer holds the complete JSON text.
		cityStrs.append(cityStr25);
		
		// fastjson turns the joined text into CityDataModel records in array order. A syntax error
		// in any piece, such as a missing comma at a piece boundary, throws here and aborts the
		// rest of initWidget. Of the four keys, this class later reads only name and pinyin.
		citys = JSON.parseArray(cityStrs.toString(), CityDataModel.class);
		// Grouping starts before the side bar is looked up and hidden just below. The handler,
		// which uses the side bar, runs only when its posted message is processed on the handler's
		// looper.
		init();
		// The side bar wrapper is hidden until grouping is complete. That stops letter touches
		// from running against the still-empty keys list.
		searchFocusLayout = (LinearLayout) findViewById(R.id.ll_select_city_zimu_nav_wrapper);
		searchFocusLayout.setVisibility(View.GONE);
		// Overlay letter view, shown and hidden only by the touch listener below.
		zimuFrameLayout = (TextView) findViewById(R.id.zimuFrameLayout);
		// One listener drives the whole gesture. DOWN picks a letter and shows the overlay, MOVE
		// follows the finger while it stays within the bar's height, and UP hides the overlay.
		// Each pick maps the letter to a group through getTagIndex and skips scrolling when that
		// returns -2.
		searchFocusLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The touch y, scaled by the letter count over the bar's height, picks the
					// slot, capped at the last letter. With a 520 px bar each slot is 20 px, so
					// y = 45 gives index 2, "C". The mapping treats the bar as 26 equal slots in
					// tagList order, top to bottom.
					int down_index = Math.min((int) (event.getY() * tagList.length
							/ searchFocusLayout.getHeight()), tagList.length - 1);
					// The overlay shows the touched letter even when no city starts with it, such
					// as I, so the letter display and the list position can differ.
					zimuFrameLayout.setText(tagList[down_index]);
					// Only DOWN makes the overlay visible; MOVE later changes its text without
					// touching visibility.
					zimuFrameLayout.setVisibility(View.VISIBLE);
					// getTagIndex answers -2 for a letter with no group or when keys is empty, -1
					// for the A slot, and otherwise the group's index in keys.
					int down_tag_index = getTagIndex(tagList[down_index]);
					// Only -2 suppresses the jump. The -1 from the A slot is passed to
					// setSelectedGroup unchanged.
					if (down_tag_index != -2) {
						// Selects the group heading so the list shows that letter's section. With
						// the bundled data, touching J selects group 8.
						expandableListView.setSelectedGroup(down_tag_index);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Lifting the finger hides the overlay; the list stays wherever the last pick
					// put it.
					zimuFrameLayout.setVisibility(View.GONE);
					break;
				case MotionEvent.ACTION_MOVE:
					// The log runs before the bounds check, so moves outside the bar are logged
					// too.
					LogUtil.log(event.getY() + ":----:" + searchFocusLayout.getHeight());
					// A finger dragged above the bar (negative y) or past its bottom edge takes
					// the empty branch, so the overlay keeps the last valid letter. A y exactly
					// equal to the height passes, maps to 26 and is capped to Z.
					if (event.getY() < 0
							|| (searchFocusLayout.getHeight() - event.getY()) < 0
							|| (event.getY() - searchFocusLayout.getHeight()) > 0) {
					} else {
						// Same mapping as on DOWN. For example, y = 300 on a 520 px bar gives
						// (int)(300 × 26 / 520) = 15, the letter P.
						int move_index = Math.min((int) (event.getY() * tagList.length
								/ searchFocusLayout.getHeight()), tagList.length - 1);
						zimuFrameLayout.setText(tagList[move_index]);
						// With the bundled keys, P is group 13, so the list jumps there while the
						// finger moves. Letters without cities leave the list where it is.
						int move_tag_index = getTagIndex(tagList[move_index]);
						if (move_tag_index != -2) {
							expandableListView.setSelectedGroup(move_tag_index);
						}
					}
					break;
				default:
					break;
				}

				// Returning true for every action, DOWN included, claims the gesture, so this
				// listener keeps receiving the MOVE and UP events that follow.
				return true;
			}
		});
	}

	/**
	 * Turns a side-bar letter into a group position in keys, with two sentinels: -2 for no usable
	 * group (keys empty, or the letter has no cities) and -1 for tagList's first letter, which is
	 * tested before any search. With the bundled data, "C" gives 2, "J" gives 8, "I" gives -2 and
	 * "A" gives -1.
	 */
	private int getTagIndex(String tag) {
		// Starts at the not-found value, which every path that finds nothing returns.
		int index = -2;
		// Before grouping finishes keys is still the initial empty list, so any letter reaching
		// this check returns -2.
		if (keys == null || keys.isEmpty()) {
			return index;
		}
		// The A slot is answered without looking at keys, so it gets -1 whether or not any city
		// starts with A.
		if (tagList[0].equals(tag)) {
			index = -1;
			return index;
		}
		// A linear scan over keys; list group positions equal these indices, as onChildClick also
		// assumes.
		for (int i = 0; i < keys.size(); i++) {
			if (keys.get(i).equals(tag)) {
				index = i;
				return index;
			}
		}

		return index;
	}

	/**
	 * Groups citys by the upper-cased first character of each pinyin inside a started
	 * KaiheiThread. It fills freshly assigned keys and cityMap, sorts keys, and posts message 0 so
	 * the handler can build the list. It is called once, from initWidget, after citys has been
	 * parsed.
	 */
	private void init() {
		new KaiheiThread() {

			@Override
			public void run() {
				// No records means no message: the side bar stays GONE, the header is never
				// attached and the list gets no adapter.
				if (citys == null || citys.size() <= 0) {
					return;
				}
				// Fresh objects are assigned before the loop fills them. The handler reads them
				// only after the message posted at the end of this run.
				keys = new ArrayList<String>();
				cityMap = new HashMap<String, List<CityDataModel>>();
				for (int i = 0; i < citys.size(); i++) {
					CityDataModel city = citys.get(i);
					// A record without a pinyin cannot be given a letter. It is left out of every
					// group and cannot be chosen from the list.
					if (city.pinyin == null) {
						continue;
					}
					// The tag is the pinyin's first character, upper-cased: "Beijing" gives "B",
					// "Lvliang" gives "L", "Saoan" gives "S". Grouping follows the pinyin field as
					// written, not the Chinese name.
					String tag = city.pinyin.substring(0, 1).toUpperCase();
					// For a known letter the record is appended, so children keep JSON order.
					// Beijing precedes Baicheng in B, and Acheng follows Anyang in A.
					if (cityMap.containsKey(tag)) {
						List<CityDataModel> list = cityMap.get(tag);
						list.add(city);
						cityMap.put(tag, list);
					} else {
						// For a new letter, the tag joins keys in order of first appearance. With
						// the bundled data keys begins B, C, S, T, D, F, G, H before sorting.
						keys.add(tag);
						List<CityDataModel> list = new ArrayList<CityDataModel>();
						list.add(city);
						cityMap.put(tag, list);
					}
				}
				// Sorting puts the letters in alphabetical order, including A, which was first met
				// well after Z. The lists inside cityMap are left in JSON order.
				Collections.sort(keys);
				// Hands control to the handler; this is the only place message 0 is posted, once
				// per init run.
				handler.sendEmptyMessage(0);
			}
		}.start();

	}

	/**
	 * Maps a tapped child back to its record: group position gives the letter in keys, the letter
	 * gives the list in cityMap, and the child position gives the record. The positions arrive as
	 * group and child indices, so the header row does not shift them. With the bundled data, group
	 * 8, child 0 is "J" and the first J record in JSON order, Jiaozuo.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		String tag = keys.get(groupPosition);
		List<CityDataModel> cities = cityMap.get(tag);
		CityDataModel city = cities.get(childPosition);
		// The Chinese name is returned, not the label or pinyin fields.
		finishToResult(city.name);
		// Reports the click as not handled; the activity is already finishing by this point.
		return false;
	}
	
	/**
	 * Common exit for all three ways of choosing. The name is not checked, so whatever text
	 * reaches here is returned as is, including the location header's layout text when no location
	 * was known.
	 */
	private void finishToResult(String cityName) {
		Intent intent = new Intent();
		// Stored under the public key so the caller can read it from the result Intent.
		intent.putExtra(RESULT_DATA_CITY_NAME, cityName);
		// The result is set before finish, so the caller receives RESULT_OK together with this
		// Intent.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
