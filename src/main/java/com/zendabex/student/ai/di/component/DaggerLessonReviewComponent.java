/*
 * Wires the lesson review screens. The builder collects a view and an AppComponent, the
 * constructor turns the AppComponent's repository manager, Gson and Application into providers,
 * and each inject call gives an activity a newly built LessonReviewPresenter. The presenter is
 * constructed from the shared LessonReviewModel and the bound view. It then receives its error
 * handler, Application, image loader and app manager from the AppComponent. Every object taken
 * from the AppComponent is null-checked when it is fetched, so a null there throws at injection
 * time instead of surfacing later inside a screen.
 */
package com.zendabex.student.ai.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.zendabex.student.ai.mvp.contract.LessonReviewContract;
import com.zendabex.student.ai.mvp.model.LessonReviewModel;
import com.zendabex.student.ai.mvp.model.LessonReviewModel_Factory;
import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter;
import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter_Factory;
import com.zendabex.student.ai.mvp.presenter.LessonReviewPresenter_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewActingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewActingTimeActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewExerciseTrueOrFalseActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonReviewReciteResultActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerLessonReviewComponent implements LessonReviewComponent {
  /**
   * Source of every app-wide object; its methods are called again on each injection, so each
   * presenter gets whatever the AppComponent returns at that moment.
   */
  private final AppComponent appComponent;

  /**
   * The screen bound through the builder; all four inject methods pair their presenter with this
   * one view.
   */
  private final LessonReviewContract.View view;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the model and every later get() on this
   * component returns that same instance: presenters are made per injection, but the model is made
   * once per component.
   */
  private Provider<LessonReviewModel> lessonReviewModelProvider;

  /**
   * Both fields are assigned before initialize runs; getLessonReviewPresenter later reads view
   * from the field, while initialize works only from the parameters.
   */
  private DaggerLessonReviewComponent(AppComponent appComponentParam, LessonReviewContract.View viewParam) {
    this.view = viewParam;
    this.appComponent = appComponentParam;
    initialize(appComponentParam, viewParam);

  }

  public static LessonReviewComponent.Builder builder() {
    return new DaggerLessonReviewComponent.Builder();
  }

  /**
   * Returns a new presenter on each call, so two inject calls on one component yield two
   * presenters sharing one model. Constructor arguments come first and member injection fills the
   * other fields afterwards, so those fields are still unset inside the presenter's constructor.
   */
  private LessonReviewPresenter getLessonReviewPresenter() {
    return injectLessonReviewPresenter(
        LessonReviewPresenter_Factory.newInstance(lessonReviewModelProvider.get(), view));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam,
      final LessonReviewContract.View viewParam) {

    // The adapters only defer to the AppComponent and fetch nothing yet, so a null from it is not
    // detected until the model is first requested.
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);

    this.gsonProvider = new GsonProvider(appComponentParam);

    this.applicationProvider = new ApplicationProvider(appComponentParam);

    // The three providers must be assigned before this factory captures them; otherwise it would
    // hold nulls.
    this.lessonReviewModelProvider =
      DoubleCheck.provider(
          LessonReviewModel_Factory.create(
              repositoryManagerProvider, gsonProvider, applicationProvider));
  }

  @Override
  public void inject(LessonReviewActingTimeActivity activity) {
    injectLessonReviewActingTimeActivity(activity);
  }

  @Override
  public void inject(LessonReviewExerciseChoiceActivity activity) {
    injectLessonReviewExerciseChoiceActivity(activity);
  }

  @Override
  public void inject(LessonReviewExerciseTrueOrFalseActivity activity) {
    injectLessonReviewExerciseTrueOrFalseActivity(activity);
  }

  @Override
  public void inject(LessonReviewReciteResultActivity activity) {
    injectLessonReviewReciteResultActivity(activity);
  }

  /**
   * Each checkNotNull throws a NullPointerException with the quoted message when the AppComponent
   * returns null, which stops injection part way with the earlier fields already set.
   */
  private LessonReviewPresenter injectLessonReviewPresenter(LessonReviewPresenter instance) {
    LessonReviewPresenter_MembersInjector.injectMErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    LessonReviewPresenter_MembersInjector.injectMApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.application(),
            "Cannot return null from a non-@Nullable component method"));
    LessonReviewPresenter_MembersInjector.injectMImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    LessonReviewPresenter_MembersInjector.injectMAppManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.appManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only this screen also takes a Gson; the other three receive just the presenter.
   */
  private LessonReviewActingTimeActivity injectLessonReviewActingTimeActivity(
      LessonReviewActingTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonReviewPresenter());
    LessonReviewActingTimeActivity_MembersInjector.injectGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonReviewExerciseChoiceActivity injectLessonReviewExerciseChoiceActivity(
      LessonReviewExerciseChoiceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonReviewPresenter());
    return instance;
  }

  private LessonReviewExerciseTrueOrFalseActivity injectLessonReviewExerciseTrueOrFalseActivity(
      LessonReviewExerciseTrueOrFalseActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonReviewPresenter());
    return instance;
  }

  private LessonReviewReciteResultActivity injectLessonReviewReciteResultActivity(
      LessonReviewReciteResultActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonReviewPresenter());
    return instance;
  }

  /**
   * Both setters reject null at once, and build() throws an IllegalStateException naming any type
   * that was never set, so a component only exists with a non-null view and AppComponent.
   */
  private static final class Builder implements LessonReviewComponent.Builder {
    private AppComponent appComponent;

    private LessonReviewContract.View view;

    @Override
    public DaggerLessonReviewComponent.Builder view(LessonReviewContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DaggerLessonReviewComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public LessonReviewComponent build() {
      // View is checked before appComponent, so when both are missing the error names the view
      // type.
      Preconditions.checkBuilderRequirement(view, LessonReviewContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new com.zendabex.student.ai.di.component.DaggerLessonReviewComponent(appComponent, view);
    }
  }

  /**
   * Fetches from the AppComponent on every get() without caching; the model's DoubleCheck wrapper
   * is what keeps this to a single call per component.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same lazy, uncached pattern as the repository adapter, for the Gson the model is built with.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern again, for the Application passed to the model factory.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
