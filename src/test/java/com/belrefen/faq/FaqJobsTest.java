/*
 * Robolectric tests of the question-and-answer screens running under MyApplication. Each test logs
 * in a student through FaqTests, opens MainActivity on tab 3, and moves to the next FAQActivity
 * with follow. It then checks list rows, or the JSON records in the backend store, using await.
 * Helpers find the pager's list pages and a question's row by its text, answer the camera intent,
 * and serve album pictures through a MediaStore provider. Store records are edited in place to
 * grant VIP or add replies, and the same objects are read afterwards to see what the app wrote.
 */
package com.belrefen.faq;

import static com.belrefen.faq.FaqTests.await;
import static com.belrefen.faq.FaqTests.backend;
import static com.belrefen.faq.FaqTests.follow;
import static com.belrefen.faq.FaqTests.login;
import static com.belrefen.faq.FaqTests.mainTab;
import static com.belrefen.faq.FaqTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.app.ApiUrls;
import com.belrefen.easyride.kuaiji.FAQActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.MyApplication;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqPhotoHelper;
import com.belrefen.faq.fragment.FaqListFragment2;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.faq.model.Question2;
import com.belrefen.faq.view.ManageListView;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.ui.base.ViewPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The faq jobs, each run from its start as the app runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FaqJobsTest {

	/**
	 * Page 0 of the pager is the list of all questions and page 1 the student's own, as the first
	 * test reads after clicking tab_mine.
	 */
	static ListView list(MainActivity main, int page) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager_view);
		return (ListView) ((ManageListView) ((ViewPagerAdapter) pager.getAdapter()).views.get(page)).findViewById(R.id.listview);
	}

	static final String Q101 = "借贷记账法的记账规则是什么？";
	static final String Q105 = "试算平衡表不平衡一定是记账错误吗？";

	/** The list position of the question with that text. */
	static int rowOf(ListView list, String content) {
		// Items that are not Question2 are skipped; -1 means no row has that content.
		for (int i = 0; i < list.getCount(); i++) {
			Object q = list.getAdapter().getItem(i);
			if (q instanceof Question2 && content.equals(((Question2) q).getContent())) {
				return i;
			}
		}
		return -1;
	}

	/** The detail screen of question 101, opened from its row. */
	static FAQActivity open101(MainActivity main) throws Exception {
		final ListView all = list(main, 0);
		// The list fills asynchronously, so the row must appear before its position is clicked.
		await(() -> rowOf(all, Q101) >= 0);
		all.performItemClick(null, rowOf(all, Q101), 0);
		return follow(main);
	}

	static void submit(Activity ask, String text) {
		((EditText) ask.findViewById(R.id.et_faq_content)).setText(text);
		ask.findViewById(R.id.btn_topr_txt).performClick();
	}

	@Test
	public void browsesAllQuestionsAndMine() throws Exception {
		login("20001");
		MainActivity main = mainTab(3);
		final ListView all = list(main, 0), mine = list(main, 1);
		// For student 20001 the store yields 10 rows under all questions and 2 under mine.
		await(() -> rows(all) == 10);
		assertEquals("有借必有贷，借贷必相等。", ((TextView) all.getAdapter().getView(rowOf(all, Q101), null, all)
				.findViewById(R.id.tv_latest_reply)).getText().toString());
		main.findViewById(R.id.tab_mine).performClick();
		await(() -> rows(mine) == 2);
	}

	@Test
	public void opensQuestionWithAnswers() throws Exception {
		login("20001");
		FAQActivity detail = open101(mainTab(3));
		final ListView answers = (ListView) detail.findViewById(R.id.list_faq);
		await(() -> rows(answers) >= 2);
		assertEquals(Q101, ((TextView) detail.findViewById(R.id.faq_content)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_layout).getVisibility());
	}

	@Test
	public void asksQuestionWithPhotoFromCamera() throws Exception {
		// Marking 20002 as VIP in the store must happen before login for the ask screen to accept
		// the question.
		backend().store.find("users", "student_id", "20002").put("is_vip", "1");
		login("20002");
		MainActivity main = mainTab(3);
		main.findViewById(R.id.ll_ask).performClick();
		FAQActivity ask = follow(main);
		ask.findViewById(R.id.rb_econmy).performClick();
		takePhoto(ask);
		// Counting before submit lets the await check that exactly one question was added.
		int before = backend().store.list("questions").length();
		submit(ask, "现金流量表怎么编？");
		await(() -> backend().store.list("questions").length() == before + 1);
		JSONObject q = backend().store.find("questions", "content", "现金流量表怎么编？");
		assertEquals("1381", q.getString("course_id"));
		assertEquals(1, q.getJSONArray("img").length());
		// The stored image path, fetched from the API base URL, must return bytes, showing the
		// photo was uploaded.
		assertTrue(HttpUtil.getBytes(ApiUrls.getApideaBaseUrl() + q.getJSONArray("img").getString(0), null).length > 0);
		await(() -> ask.isFinishing());
	}

	/** The camera's answer: the photo written where the app asked, then RESULT_OK. */
	static void takePhoto(FAQActivity ask) throws Exception {
		ask.findViewById(R.id.iv_btn_photo).performClick();
		// The photo is written to the Uri the app put in the camera intent's "output" extra,
		// before the result is delivered.
		Uri out = shadowOf(ask).getNextStartedActivityForResult().intent.getParcelableExtra("output");
		writePng(new File(out.getPath()));
		// The result carries no data because the app reads the photo from the output path it
		// chose.
		shadowOf(ask).receiveResult(new android.content.Intent("android.media.action.IMAGE_CAPTURE"), Activity.RESULT_OK, null);
	}

	static void writePng(File f) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream o = new FileOutputStream(f);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}

	@Test
	public void repliesAndFollowsUpTheAnswer() throws Exception {
		login("20001");
		FAQActivity detail = open101(mainTab(3));
		final ListView answers = (ListView) detail.findViewById(R.id.list_faq);
		await(() -> rows(answers) >= 2);
		final JSONObject q = backend().store.find("questions", "id", "101");
		// The reply count before posting; the first submit must add exactly one.
		final int replies = q.getJSONArray("studentreply").length();
		detail.findViewById(R.id.layout_ask).performClick();
		submit(follow(detail), "我懂了");
		await(() -> q.optJSONArray("studentreply").length() == replies + 1);
		// The first row after the headers is the first answer; its button opens the follow-up
		// screen.
		answers.getAdapter().getView(answers.getHeaderViewsCount(), null, answers).findViewById(R.id.btn_submit).performClick();
		submit(follow(detail), "贷方记什么？");
		// The follow-up is expected as one attachment on the official reply.
		await(() -> q.optJSONObject("officialreply").optJSONArray("attachments").length() == 1);
	}

	@Test
	public void aQuestionWithoutAnswersShowsThemOnceTheyCome() throws Exception {
		login("20001");
		MainActivity main = mainTab(3);
		final ListView all = list(main, 0);
		await(() -> rowOf(all, Q105) >= 0);
		all.performItemClick(null, rowOf(all, Q105), 0);
		FAQActivity detail = follow(main);
		final ListView answers = (ListView) detail.findViewById(R.id.list_faq);
		// A question without answers shows a single placeholder row, kept below as a recycled
		// view.
		await(() -> rows(answers) == 1);
		View none = answers.getAdapter().getView(answers.getHeaderViewsCount(), null, answers);
		JSONArray replies = backend().store.find("questions", "id", "105").getJSONArray("studentreply");
		// Replies are appended to the same JSONArray the store holds, so the next refresh returns
		// them.
		for (String text : new String[] { "不一定。", "还可能是漏记。" }) {
			replies.put(new JSONObject().put("student_id", "20002").put("nickname", "小王").put("avatar", "")
					.put("content", text).put("regdate", 1));
		}
		((FaqListFragment2) detail.getSupportFragmentManager().getFragments().get(0)).onRefresh();
		await(() -> rows(answers) == 2);
		// Passing the placeholder view as convertView checks that the adapter rebinds a recycled
		// placeholder into an answer row.
		View first = answers.getAdapter().getView(answers.getHeaderViewsCount(), none, answers);
		assertEquals(View.VISIBLE, first.findViewById(R.id.first_faq_content).getVisibility());
	}

	@Test
	public void turningTheScreenKeepsOnePage() throws Exception {
		login("20001");
		android.content.Intent tabs = new android.content.Intent().putExtra("To", (short) 55);
		// recreate() rebuilds the activity as a configuration change does; the assertion requires
		// one fragment afterwards, not a second one added.
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, tabs).setup().recreate().get();
		assertEquals(1, faq.getSupportFragmentManager().getFragments().size());
	}

	/** The device's MediaStore: the pictures in the album and no thumbnails. */
	public static class Album extends ContentProvider {
		/**
		 * Static, so the test sets the paths before the provider is registered.
		 */
		static String[] paths = {};

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(projection);
			// Rows are returned only for the external images Uri, with ids starting at 1. Each row
			// has two values, so it fits a two-column projection.
			for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < paths.length; i++) {
				c.addRow(new Object[] { i + 1, paths[i] });
			}
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void picksPhotosFromAlbumThenViewsAndDeletesOne() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "album");
		Album.paths = new String[] { new File(dir, "a.png").getPath(), new File(dir, "b.png").getPath() };
		for (String p : Album.paths) {
			writePng(new File(p));
		}
		// Registering under MediaStore.AUTHORITY routes the app's album queries to Album.
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		backend().store.find("users", "student_id", "20003").put("is_vip", "1");
		login("20003");
		MainActivity main = mainTab(3);
		main.findViewById(R.id.ll_ask).performClick();
		FAQActivity ask = follow(main);
		ask.findViewById(R.id.iv_btn_help).performClick();
		FAQActivity pick = follow(ask);
		GridView grid = (GridView) pick.findViewById(R.id.image_grid);
		// Positions 0 and 1 select both album pictures, a.png then b.png.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		pick.findViewById(R.id.btn_topr_txt).performClick();
		// capturedPhotos is static, so the chosen photos are visible from the test after
		// confirming.
		assertEquals(2, FaqPhotoHelper.capturedPhotos.size());
		GridView chosen = (GridView) ask.findViewById(R.id.mgv_img);
		chosen.performItemClick(null, 0, 0);
		FAQActivity viewer = follow(ask);
		assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
		// Deleting from the viewer asks for confirmation on its own screen; after yes, one photo
		// remains.
		viewer.findViewById(R.id.btn_topr_img).performClick();
		Activity confirm = follow(viewer);
		confirm.findViewById(R.id.yes_button).performClick();
		assertEquals(1, FaqPhotoHelper.capturedPhotos.size());
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
		// The first photo was deleted, so b.png is the one left.
		assertEquals(Album.paths[1], ((ImageItem) FaqPhotoHelper.capturedPhotos.get(0)).path);
	}
}
