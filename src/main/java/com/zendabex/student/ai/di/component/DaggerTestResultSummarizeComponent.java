/*
 * Builds the presenter for the test result summary screen on each inject call. It makes a new
 * TestResultSummarizeModel from the repository manager and sets Gson and Application on it, then
 * creates a new presenter from that model and the bound view. The presenter then receives its
 * error handler, Application, image loader and app manager. The activity receives the presenter
 * and, separately, its own Gson. Every AppComponent lookup is null-checked at the moment of use,
 * and nothing is kept between calls.
 */
package com.zendabex.student.ai.di.component;

import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.mvp.contract.TestResultSummarizeContract;
import com.zendabex.student.ai.mvp.model.TestResultSummarizeModel;
import com.zendabex.student.ai.mvp.model.TestResultSummarizeModel_Factory;
import com.zendabex.student.ai.mvp.model.TestResultSummarizeModel_MembersInjector;
import com.zendabex.student.ai.mvp.presenter.TestResultSummarizePresenter;
import com.zendabex.student.ai.mvp.presenter.TestResultSummarizePresenter_Factory;
import com.zendabex.student.ai.mvp.presenter.TestResultSummarizePresenter_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.TestResultSummarizeActivity;
import com.zendabex.student.ai.mvp.ui.activity.TestResultSummarizeActivity_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerTestResultSummarizeComponent implements TestResultSummarizeComponent {
  /**
   * Queried on every injection; this component holds no providers or cached objects of its own.
   */
  private final AppComponent appComponent;

  private final TestResultSummarizeContract.View view;

  private DaggerTestResultSummarizeComponent(
      AppComponent appComponentParam, TestResultSummarizeContract.View viewParam) {
    this.appComponent = appComponentParam;
    this.view = viewParam;

  }

  public static TestResultSummarizeComponent.Builder builder() {
    return new DaggerTestResultSummarizeComponent.Builder();
  }

  /**
   * Uncached, so each injection yields a distinct model; its Gson and Application are set after
   * construction and are not yet present inside its constructor.
   */
  private TestResultSummarizeModel getTestResultSummarizeModel() {
    return injectTestResultSummarizeModel(
        TestResultSummarizeModel_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.repositoryManager(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * The model is finished before the presenter is created, because the presenter factory takes it
   * as a constructor argument.
   */
  private TestResultSummarizePresenter getTestResultSummarizePresenter() {
    return injectTestResultSummarizePresenter(
        TestResultSummarizePresenter_Factory.newInstance(getTestResultSummarizeModel(), view));
  }

  @Override
  public void inject(TestResultSummarizeActivity activity) {
    injectTestResultSummarizeActivity(activity);
  }

  /**
   * A null Gson or Application throws a NullPointerException with the quoted message. Gson is set
   * first, so a null Application fails on a model that already has Gson assigned, and that model
   * is then never used.
   */
  private TestResultSummarizeModel injectTestResultSummarizeModel(TestResultSummarizeModel instance) {
    TestResultSummarizeModel_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    TestResultSummarizeModel_MembersInjector.injectMApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TestResultSummarizePresenter injectTestResultSummarizePresenter(
      TestResultSummarizePresenter instance) {
    TestResultSummarizePresenter_MembersInjector.injectMErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    TestResultSummarizePresenter_MembersInjector.injectMApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(),
            "Cannot return null from a non-@Nullable component method"));
    TestResultSummarizePresenter_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    TestResultSummarizePresenter_MembersInjector.injectMAppManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.appManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter is set before Gson, so a null Gson still fails injection after the presenter
   * field has already been assigned.
   */
  private TestResultSummarizeActivity injectTestResultSummarizeActivity(
      TestResultSummarizeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getTestResultSummarizePresenter());
    TestResultSummarizeActivity_MembersInjector.injectGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each setter rejects null at once; build() then throws an IllegalStateException if view or
   * appComponent was never set, testing view first.
   */
  private static final class Builder implements TestResultSummarizeComponent.Builder {
    private AppComponent appComponent;

    private TestResultSummarizeContract.View view;

    @Override
    public DaggerTestResultSummarizeComponent.Builder view(TestResultSummarizeContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DaggerTestResultSummarizeComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public TestResultSummarizeComponent build() {
      Preconditions.checkBuilderRequirement(view, TestResultSummarizeContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new com.zendabex.student.ai.di.component.DaggerTestResultSummarizeComponent(appComponent, view);
    }
  }
}
