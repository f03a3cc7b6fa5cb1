/*
 * Wires the lesson-on-class screens to their presenter and model, using a parent AppComponent and
 * one view. A caller fills the nested Builder with the view and the AppComponent. build() checks
 * both and runs the constructor, which calls initialize to set up the providers. After that, each
 * inject overload hands an activity to a helper that makes a presenter around the shared model and
 * the stored view, fills the presenter's framework fields, then sets the activity's presenter and
 * Gson. The model is the only object kept per component; a new presenter is made on each
 * injection.
 */
package com.zendabex.student.ai.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.zendabex.student.ai.mvp.contract.LessonOnClassContract;
import com.zendabex.student.ai.mvp.model.LessonOnClassModel;
import com.zendabex.student.ai.mvp.model.LessonOnClassModel_Factory;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter_Factory;
import com.zendabex.student.ai.mvp.presenter.LessonOnClassPresenter_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.AbsLessonOnClassActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassActingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChoiceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseSentenceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseChooseWordActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseRewriteSentenceActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseScratchActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassExerciseTrueOrFalseActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassPictureTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassReadingTimeActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassRoleReading1Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassRoleReading2Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTime1Activity;
import com.zendabex.student.ai.mvp.ui.activity.LessonOnClassWatchingTime2Activity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerLessonOnClassComponent implements LessonOnClassComponent {
  // The view passed to the builder. Every presenter this component makes receives this same view,
  // so one component ties all its presenters to one screen's view.
  private final LessonOnClassContract.View view;

  // Source of every app-wide dependency. The providers and member injectors below read from it on
  // demand rather than copying values when the component is built.
  private final AppComponent appComponent;

  // This field and the two below are thin adapters over AppComponent that the model factory takes
  // as inputs. They are set in initialize, so they stay null until the constructor has run.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  // Wrapped in DoubleCheck, so the first get() builds the model and later calls from any thread
  // return that same instance for the life of this component.
  private Provider<LessonOnClassModel> lessonOnClassModelProvider;

  // Private so that instances come only through Builder.build(), which has already rejected a
  // missing view or AppComponent.
  private DaggerLessonOnClassComponent(AppComponent appComponentParam,
      LessonOnClassContract.View viewParam) {
    this.view = viewParam;
    this.appComponent = appComponentParam;
    // Runs after both fields are assigned. getLessonOnClassPresenter depends on
    // lessonOnClassModelProvider, which is null until this call.
    initialize(appComponentParam, viewParam);

  }

  // Entry point. Callers must set both view and appComponent before build(), or build() throws.
  public static LessonOnClassComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new presenter from the cached model and the stored view, then fills its
  // field-injected members. Calling it twice gives two presenters that share one model.
  private LessonOnClassPresenter getLessonOnClassPresenter() {
    return injectLessonOnClassPresenter(LessonOnClassPresenter_Factory.newInstance(lessonOnClassModelProvider.get(), view));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam,
      final LessonOnClassContract.View viewParam) {
    // The three adapters must exist before the model factory is created below, because the factory
    // captures them. DoubleCheck defers that factory, so AppComponent is not queried for these
    // values until the model is first requested.
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    this.lessonOnClassModelProvider = DoubleCheck.provider(LessonOnClassModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
  }

  // Every inject overload below only forwards to its matching private helper. All thirteen give
  // the activity its own new presenter.
  @Override
  public void inject(LessonOnClassPictureTimeActivity activity) {
    injectLessonOnClassPictureTimeActivity(activity);
  }

  @Override
  public void inject(LessonOnClassReadingTimeActivity activity) {
    injectLessonOnClassReadingTimeActivity(activity);
  }

  @Override
  public void inject(LessonOnClassWatchingTime1Activity activity) {
    injectLessonOnClassWatchingTime1Activity(activity);
  }

  @Override
  public void inject(LessonOnClassWatchingTime2Activity activity) {
    injectLessonOnClassWatchingTime2Activity(activity);
  }

  @Override
  public void inject(LessonOnClassActingTimeActivity activity) {
    injectLessonOnClassActingTimeActivity(activity);
  }

  @Override
  public void inject(LessonOnClassExerciseChoiceActivity activity) {
    injectLessonOnClassExerciseChoiceActivity(activity);
  }

  @Override
  public void inject(LessonOnClassExerciseScratchActivity activity) {
    injectLessonOnClassExerciseScratchActivity(activity);
  }

  @Override
  public void inject(LessonOnClassExerciseChooseWordActivity activity) {
    injectLessonOnClassExerciseChooseWordActivity(activity);
  }

  @Override
  public void inject(LessonOnClassRoleReading1Activity activity) {
    injectLessonOnClassRoleReading1Activity(activity);
  }

  @Override
  public void inject(LessonOnClassRoleReading2Activity activity) {
    injectLessonOnClassRoleReading2Activity(activity);
  }

  @Override
  public void inject(LessonOnClassExerciseTrueOrFalseActivity activity) {
    injectLessonOnClassExerciseTrueOrFalseActivity(activity);
  }

  @Override
  public void inject(LessonOnClassExerciseChooseSentenceActivity activity) {
    injectLessonOnClassExerciseChooseSentenceActivity(activity);
  }

  @Override
  public void inject(LessonOnClassExerciseRewriteSentenceActivity activity) {
    injectLessonOnClassExerciseRewriteSentenceActivity(activity);
  }

  // Sets the presenter's error handler, application, image loader and app manager after
  // construction, since these are field injections rather than constructor arguments. If
  // AppComponent returns null for any of them, NullPointerException is thrown with the given
  // message, and the presenter is left partly filled.
  private LessonOnClassPresenter injectLessonOnClassPresenter(LessonOnClassPresenter instance) {
    LessonOnClassPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    LessonOnClassPresenter_MembersInjector.injectMApplication(instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    LessonOnClassPresenter_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LessonOnClassPresenter_MembersInjector.injectMAppManager(instance, Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Each activity helper that follows does the same two steps: the presenter first, then Gson.
  // Gson is taken straight from AppComponent rather than through gsonProvider, so it is whatever
  // AppComponent.gson() returns at injection time.
  private LessonOnClassPictureTimeActivity injectLessonOnClassPictureTimeActivity(
      LessonOnClassPictureTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassReadingTimeActivity injectLessonOnClassReadingTimeActivity(
      LessonOnClassReadingTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassWatchingTime1Activity injectLessonOnClassWatchingTime1Activity(
      LessonOnClassWatchingTime1Activity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassWatchingTime2Activity injectLessonOnClassWatchingTime2Activity(
      LessonOnClassWatchingTime2Activity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassActingTimeActivity injectLessonOnClassActingTimeActivity(
      LessonOnClassActingTimeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassExerciseChoiceActivity injectLessonOnClassExerciseChoiceActivity(
      LessonOnClassExerciseChoiceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassExerciseScratchActivity injectLessonOnClassExerciseScratchActivity(
      LessonOnClassExerciseScratchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassExerciseChooseWordActivity injectLessonOnClassExerciseChooseWordActivity(
      LessonOnClassExerciseChooseWordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassRoleReading1Activity injectLessonOnClassRoleReading1Activity(
      LessonOnClassRoleReading1Activity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassRoleReading2Activity injectLessonOnClassRoleReading2Activity(
      LessonOnClassRoleReading2Activity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassExerciseTrueOrFalseActivity injectLessonOnClassExerciseTrueOrFalseActivity(
      LessonOnClassExerciseTrueOrFalseActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassExerciseChooseSentenceActivity injectLessonOnClassExerciseChooseSentenceActivity(
      LessonOnClassExerciseChooseSentenceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LessonOnClassExerciseRewriteSentenceActivity injectLessonOnClassExerciseRewriteSentenceActivity(
      LessonOnClassExerciseRewriteSentenceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonOnClassPresenter());
    AbsLessonOnClassActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Collects the two required inputs. The setters reject null at once, and build() rejects a value
  // that was never set.
  private static final class Builder implements LessonOnClassComponent.Builder {
    private LessonOnClassContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(LessonOnClassContract.View view) {
      // checkNotNull throws NullPointerException here, so a null view fails at the call site
      // instead of later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public LessonOnClassComponent build() {
      // Either check throws IllegalStateException naming the missing type if its setter was never
      // called.
      Preconditions.checkBuilderRequirement(view, LessonOnClassContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Arguments go AppComponent first, then view, matching the private constructor's order.
      return new DaggerLessonOnClassComponent(appComponent, view);
    }
  }

  // Queries AppComponent on every get() and caches nothing itself. A null result throws
  // NullPointerException with the message below.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same pattern for Gson: each get() reads AppComponent.gson() afresh and rejects null.
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Same pattern for Application. The model factory uses this provider, while the presenter
  // injector calls appComponent.application() directly.
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
