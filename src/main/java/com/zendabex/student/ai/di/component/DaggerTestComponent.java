/*
 * Supplies TestActivity with a presenter. Each inject call builds a new TestModel from the
 * AppComponent's repository manager and fills its Gson and Application fields. It then wraps that
 * model and the bound view in a new TestPresenter, fills the presenter's fields, and sets the
 * presenter on the activity. Nothing is cached, so repeated injections never share a model or
 * presenter.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.mvp.contract.TestContract;
import com.zendabex.student.ai.mvp.model.TestModel;
import com.zendabex.student.ai.mvp.model.TestModel_Factory;
import com.zendabex.student.ai.mvp.model.TestModel_MembersInjector;
import com.zendabex.student.ai.mvp.presenter.TestPresenter;
import com.zendabex.student.ai.mvp.presenter.TestPresenter_Factory;
import com.zendabex.student.ai.mvp.presenter.TestPresenter_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.TestActivity;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerTestComponent implements TestComponent {
  private final AppComponent appComponent;

  private final TestContract.View view;

  /**
   * Stores the two inputs only; no providers are prepared, because every dependency is fetched
   * from the AppComponent at the moment it is needed.
   */
  private DaggerTestComponent(AppComponent appComponentParam, TestContract.View viewParam) {
    this.appComponent = appComponentParam;
    this.view = viewParam;

  }

  public static TestComponent.Builder builder() {
    return new DaggerTestComponent.Builder();
  }

  /**
   * The constructor takes only the repository manager; Gson and Application arrive afterwards
   * through member injection, so they are unset while the model's constructor runs.
   */
  private TestModel getTestModel() {
    return injectTestModel(
        TestModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.repositoryManager(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * getTestModel runs first because the presenter factory needs the finished model; a null from
   * the AppComponent there aborts before any presenter exists.
   */
  private TestPresenter getTestPresenter() {
    return injectTestPresenter(TestPresenter_Factory.newInstance(getTestModel(), view));
  }

  @Override
  public void inject(TestActivity activity) {
    injectTestActivity(activity);
  }

  private TestModel injectTestModel(TestModel instance) {
    TestModel_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    TestModel_MembersInjector.injectMApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Unlike the lesson review presenter, this one also gets Gson after the four framework objects;
   * a null at any step throws with the quoted message and leaves the later fields unset.
   */
  private TestPresenter injectTestPresenter(TestPresenter instance) {
    TestPresenter_MembersInjector.injectMErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    TestPresenter_MembersInjector.injectMApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(),
            "Cannot return null from a non-@Nullable component method"));
    TestPresenter_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    TestPresenter_MembersInjector.injectMAppManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.appManager(),
            "Cannot return null from a non-@Nullable component method"));
    TestPresenter_MembersInjector.injectGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TestActivity injectTestActivity(TestActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getTestPresenter());
    return instance;
  }

  /**
   * Each setter rejects null, and build() throws an IllegalStateException if either value was
   * never supplied, checking view first.
   */
  private static final class Builder implements TestComponent.Builder {
    private AppComponent appComponent;

    private TestContract.View view;

    @Override
    public DaggerTestComponent.Builder view(TestContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DaggerTestComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public TestComponent build() {
      Preconditions.checkBuilderRequirement(view, TestContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new com.zendabex.student.ai.di.component.DaggerTestComponent(appComponent, view);
    }
  }
}
