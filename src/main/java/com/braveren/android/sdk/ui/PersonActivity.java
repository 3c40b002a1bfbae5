/*
 * Hosts the person-center pages in one ViewFlipper that works as a stack. initViews picks the
 * first page from the intent_type extra (SqPage, ForumPage or LoginPage), and showPage pushes
 * later pages on top with a slide-left animation. goBack pops the top view with the reverse slide,
 * or finishes when one view is left. closeCurrentPage decides per page whether the close button
 * finishes the activity or only closes an inner view. currentPageName is shared state that both
 * paths read and write, and user data always comes from _37WanPayManager first, then from
 * AccountManager's stored copy when that is null.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.model.UserData;
import com.braveren.android.sdk.page.AccountSecurityPage;
import com.braveren.android.sdk.page.BindPage;
import com.braveren.android.sdk.page.ForumPage;
import com.braveren.android.sdk.page.LoginPage;
import com.braveren.android.sdk.page.LoginPageListener;
import com.braveren.android.sdk.page.ModifyPasswordPage;
import com.braveren.android.sdk.page.PageCallback;
import com.braveren.android.sdk.page.RealNamePage;
import com.braveren.android.sdk.page.SettingsPage;
import com.braveren.android.sdk.page.SqPage;
import com.braveren.android.sdk.task.SdkTaskManager;
import com.braveren.android.sdk.util.AccountManager;
import com.braveren.android.sdk.util.CommonUtil;
import com.braveren.android.sdk.util.DeviceInfoHelper;

public class PersonActivity extends BaseActivity implements View.OnClickListener
{
  public static String TAG = "PersonActivity";
  /**
   * Children are kept in push order, so the last child is the page on top and goBack removes from
   * the end.
   */
  private ViewFlipper flipper;
  private ImageButton leftButton;
  private ImageButton rightButton;
  private LoginPage loginPage;
  SettingsPage settingsPage;
  BindPage bindPage;
  ModifyPasswordPage modifyPasswordPage;
  AccountSecurityPage accountSecurityPage;
  RealNamePage realNamePage;
  SqPage sqPage;
  ForumPage forumPage;
  /**
   * Holds the class name of the page on top. closeCurrentPage and goBack compare it with page
   * class names, so every page change must update it.
   */
  private String currentPageName = LoginPage.class.getName();
  private Animation inAnimation;
  private Animation outAnimation;
  private Animation backInAnimation;
  private Animation backOutAnimation;
  /**
   * Milliseconds for all four slide animations; it is read only when initViews builds them, so a
   * later change has no effect.
   */
  public int animDuration = 500;
  /**
   * Set in onCreate before the views are built, then passed to LoginPage.
   */
  boolean isPortrait = true;
  
  /**
   * Attached to loginPage in initListeners, and only when that page exists.
   */
  private LoginPageListener loginPageListener = new PersonLoginListener(this);


  /**
   * Brings view to the top of the flipper and makes it current; if it is already the current view,
   * only the name is updated and nothing animates. Example: with [Login] showing,
   * showPage(settings) gives [Login, Settings], and showNext moves the display to Settings.
   */
  void showPage(View view, String pageName)
  {
    if (!view.equals(this.flipper.getCurrentView()))
    {
      boolean contain = false;
      int i = this.flipper.getChildCount();
      for (int j = 0; j < i; j++)
        if (this.flipper.getChildAt(j).equals(view))
          contain = true;
      // A view that already has a parent cannot be added again, so a page pushed a second time is
      // first taken out of its old position and then re-added at the end.
      if (contain)
        this.flipper.removeView(view);
      this.flipper.addView(view);
      this.currentPageName = pageName;
      showNextPage();
    }
    else
    {
      this.currentPageName = pageName;
    }
  }

  /**
   * Writes the new password into the in-memory user, loading the stored copy when the manager has
   * none, and stores the result back in the manager; with no user data in either place it does
   * nothing.
   */
  final void savePassword(String password)
  {
    UserData userData = _37WanPayManager.getInstance().getUserData();
    if (userData == null)
      userData = AccountManager.loadUserData();
    if (userData != null) {
      userData.setPassword(password);
      _37WanPayManager.getInstance().setUserData(userData);
    }
  }


  /**
   * The forward animations are set on every push because goBack leaves the back animations on the
   * flipper.
   */
  private void showNextPage()
  {
    this.flipper.setInAnimation(inAnimation);
    this.flipper.setOutAnimation(outAnimation);
    this.flipper.showNext();
    CommonUtil.hideSoftInput(this);
  }

  PageCallback pageCallback = new PersonPageCallback(this);

  /**
   * Top-level pages finish the activity. ModifyPasswordPage closes itself when it exists.
   * AccountSecurityPage first returns to its main view and finishes only from there. Any other
   * page name, such as an empty one, leaves the close button with no effect.
   */
  private void closeCurrentPage()
  {
    if ((LoginPage.class.getName().equals(this.currentPageName)) || (RealNamePage.class.getName().equals(this.currentPageName)) || (SqPage.class.getName().equals(this.currentPageName)) || (BindPage.class.getName().equals(this.currentPageName)) || (ForumPage.class.getName().equals(this.currentPageName)))
    {
      finish();
    }
    else if (ModifyPasswordPage.class.getName().equals(this.currentPageName))
    {
      if (this.modifyPasswordPage == null)
      {
        finish();
      }
      else
      {
        this.modifyPasswordPage.close();
      }
    }
    else if (AccountSecurityPage.class.getName().equals(this.currentPageName))
    {
      if ((this.accountSecurityPage != null) && (!this.accountSecurityPage.isMainView()))
      {
        this.accountSecurityPage.showMainView();
      }
      else
      {
        finish();
      }
    }
  }

  /**
   * Returns "" rather than null when neither the manager nor storage has a user.
   */
  final String getPassportOrEmpty()
  {
    String passport = "";
    UserData userData = _37WanPayManager.getInstance().getUserData();
    if (userData == null)
      userData = AccountManager.loadUserData();
    if (userData != null)
      passport = userData.getPassport();
    return passport;
  }

  Handler handler = new PersonHandler(this);

  /**
   * Returns null when no user data exists; SqPage and ForumPage receive that null as the uid.
   */
  final Integer getUidOrNull()
  {
    Integer uid = null;
    UserData userData = _37WanPayManager.getInstance().getUserData();
    if (userData == null)
      userData = AccountManager.loadUserData();
    if (userData == null)
    {
      uid = null;
    }
    else
    {
      uid = userData.getUid();
    }
    return uid;
  }

  /**
   * Order matters: ForumPage and SqPage may consume back inside their own views before any view is
   * popped, and AccountSecurityPage is released before it is left.
   */
  final void goBack()
  {
    CommonUtil.hideSoftInput(this);
    // Back does nothing while the flipper reports that it is flipping.
    if (this.flipper.isFlipping())
      return;
    if ((ForumPage.class.getName().equals(this.currentPageName)) && (this.forumPage != null) && (this.forumPage.handleBack()))
      return;
    if ((AccountSecurityPage.class.getName().equals(this.currentPageName)) && (this.accountSecurityPage != null))
      this.accountSecurityPage.release();
    if ((SqPage.class.getName().equals(this.currentPageName)) && (this.sqPage != null) && (this.sqPage.handleBack()))
      return;
    int count = this.flipper.getChildCount();
    // With one view left there is nothing to pop; the name is cleared so that closeCurrentPage
    // matches no page afterwards.
    if (count == 1)
    {
      finish();
      this.currentPageName = "";
    }
    else
    {
      this.flipper.setInAnimation(this.backInAnimation);
      this.flipper.setOutAnimation(this.backOutAnimation);
      this.flipper.showPrevious();
      // Example: with [A, B, C], showPrevious displays B, removeViewAt(2) drops C, and the name
      // becomes B's class, read from child count-2 = 1. This works because each page is itself the
      // view that was added.
      this.flipper.removeViewAt(count - 1);
      this.currentPageName = this.flipper.getChildAt(count-2).getClass().getName();
    }
  }

  /**
   * intent_type "intent_sq" opens SqPage, "intent_forum" opens ForumPage, and any other value,
   * including a missing one, opens LoginPage.
   */
  @Override
  protected void initViews()
  {
    Intent intent = getIntent();
    String intentType = intent.getStringExtra("intent_type");
    this.leftButton = ((ImageButton)findViewByName("sq_title_bar_button_left"));
    this.rightButton = ((ImageButton)findViewByName("sq_title_bar_button_right"));
    this.flipper = ((ViewFlipper)findViewByName("sq_person_center_views"));
    // The constant is placed first so that a missing intent_type (null) simply falls through to
    // the other branches.
    if ("intent_sq".equals(intentType))
    {
      String passport = intent.getStringExtra("login_intent_username");
      // Defaults to 0 when the extra is absent. If the username extra is empty, both the passport
      // and this id are replaced by the stored values, and that uid may be null.
      Integer userId = Integer.valueOf(intent.getIntExtra("login_intent_userid", 0));
      if(TextUtils.isEmpty(passport)) {
	      passport = getPassportOrEmpty();
	      userId = getUidOrNull();
      }
      this.sqPage = new SqPage(this, passport,userId, _37WanPayManager.getInstance().getDsid(), getAppVersion(), _37WanPayManager.getInstance().getPartner(), _37WanPayManager.getInstance().getPext(), _37WanPayManager.getInstance().getReferer(),_37WanPayManager.getInstance().getGameid());
      // The animation fields are still null at this point, so the first page appears without a
      // slide.
      showPage(this.sqPage, SqPage.class.getName());
    }
    else if ("intent_forum".equals(intentType))
    {
      this.forumPage = new ForumPage(this, getPassportOrEmpty(), getUidOrNull(), _37WanPayManager.getInstance().getDsid(), getAppVersion(), _37WanPayManager.getInstance().getPartner(), _37WanPayManager.getInstance().getPext(), _37WanPayManager.getInstance().getReferer(),_37WanPayManager.getInstance().getGameid());
      showPage(this.forumPage, ForumPage.class.getName());
    }
    else
    {
      this.loginPage = new LoginPage(this, getPassportOrEmpty(), this.isPortrait);
      showPage(this.loginPage, LoginPage.class.getName());
    }
    // Forward: the new page enters from one page-width to the right while the old one leaves to
    // the left. The back pair mirrors this, and vertical movement stays at 0.
    this.inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    this.inAnimation.setDuration(this.animDuration);
    this.outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    this.outAnimation.setDuration(this.animDuration);
    this.backInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    this.backInAnimation.setDuration(this.animDuration);
    this.backOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    this.backOutAnimation.setDuration(this.animDuration);
  }

  @Override
  protected void setLayout()
  {
    setContentViewByName("sq_person_center");
  }

  @Override
  protected void initData()
  {
  }

  @Override
  protected void initListeners()
  {
    // loginPage is null when initViews chose SqPage or ForumPage.
    if (this.loginPage != null)
      this.loginPage.setListener(this.loginPageListener);
    this.leftButton.setOnClickListener(this);
    this.rightButton.setOnClickListener(this);
  }

  /**
   * Records the logged-out state under the app key, closes this activity and every task
   * SdkTaskManager tracks, then notifies the logout callback only if one is registered.
   */
  public void logout()
  {
    DeviceInfoHelper.getInstance().saveLoginState(this, _37WanPayManager.getInstance().getAppkey(), false);
    finish();
    SdkTaskManager.getInstance().finishAll();
    LogoutCallBack logoutCallBack = _37WanPayManager.getInstance().getLogoutCallBack();
    if (logoutCallBack != null)
    {
      logoutCallBack.logoutCallBack();
    }
  }

  @Override
  public void onClick(View view)
  {
    // The left title button steps back one page; the right one applies closeCurrentPage's per-page
    // close rule.
    if (view.equals(this.leftButton))
      goBack();
    else if (view.equals(this.rightButton))
      closeCurrentPage();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The orientation is read before super.onCreate because the base class builds the views there
    // and LoginPage receives isPortrait. Landscape gives landscape here, and any other value
    // gives portrait.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED)
      this.isPortrait = true;
    else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      this.isPortrait = false;
    else
      this.isPortrait = true;
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The security page is released before every page reference is dropped.
    if (this.accountSecurityPage != null)
      this.accountSecurityPage.release();
    this.loginPage = null;
    this.settingsPage = null;
    this.bindPage = null;
    this.modifyPasswordPage = null;
    this.accountSecurityPage = null;
    this.realNamePage = null;
    this.sqPage = null;
    this.forumPage = null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Back steps back through pages instead of closing the activity.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      goBack();
      handled = true;
    }
    else
    {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
}
