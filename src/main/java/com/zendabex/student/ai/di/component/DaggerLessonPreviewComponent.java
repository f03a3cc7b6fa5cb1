/*
 * Wires the word-preview screen to its presenter and model, using a parent AppComponent and one
 * view. The Builder collects both, build() checks them, and the constructor calls initialize,
 * which wraps the model factory in DoubleCheck so that one model is shared per component. The
 * single inject method gives the activity a new presenter built around that model and the stored
 * view, with framework fields filled from AppComponent. Unlike the lesson-on-class activities,
 * this activity is not given a Gson instance.
 */
package com.zendabex.student.ai.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.zendabex.student.ai.mvp.contract.LessonPreviewContract;
import com.zendabex.student.ai.mvp.model.LessonPreviewModel;
import com.zendabex.student.ai.mvp.model.LessonPreviewModel_Factory;
import com.zendabex.student.ai.mvp.presenter.LessonPreviewPresenter;
import com.zendabex.student.ai.mvp.presenter.LessonPreviewPresenter_Factory;
import com.zendabex.student.ai.mvp.presenter.LessonPreviewPresenter_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.LessonPreviewWordActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerLessonPreviewComponent implements LessonPreviewComponent {
  private final LessonPreviewContract.View view;

  private final AppComponent appComponent;

  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  // Built lazily on the first get() and reused afterwards, so the model lives as long as this
  // component.
  private Provider<LessonPreviewModel> lessonPreviewModelProvider;

  private DaggerLessonPreviewComponent(AppComponent appComponentParam,
      LessonPreviewContract.View viewParam) {
    this.view = viewParam;
    this.appComponent = appComponentParam;
    // Must follow the field assignments and precede any injection, since getLessonPreviewPresenter
    // reads lessonPreviewModelProvider.
    initialize(appComponentParam, viewParam);

  }

  public static LessonPreviewComponent.Builder builder() {
    return new Builder();
  }

  // Each call yields a separate presenter, and all of them share the cached model and the one
  // view.
  private LessonPreviewPresenter getLessonPreviewPresenter() {
    return injectLessonPreviewPresenter(LessonPreviewPresenter_Factory.newInstance(lessonPreviewModelProvider.get(), view));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam,
      final LessonPreviewContract.View viewParam) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    this.lessonPreviewModelProvider = DoubleCheck.provider(LessonPreviewModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
  }

  @Override
  public void inject(LessonPreviewWordActivity activity) {
    injectLessonPreviewWordActivity(activity);
  }

  // Fills four field-injected dependencies after construction. A null from any of these
  // AppComponent methods throws NullPointerException and stops the injection partway through.
  private LessonPreviewPresenter injectLessonPreviewPresenter(LessonPreviewPresenter instance) {
    LessonPreviewPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    LessonPreviewPresenter_MembersInjector.injectMApplication(instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
    LessonPreviewPresenter_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
    LessonPreviewPresenter_MembersInjector.injectMAppManager(instance, Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Only the presenter is set here; this activity receives nothing else from the component.
  private LessonPreviewWordActivity injectLessonPreviewWordActivity(
      LessonPreviewWordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLessonPreviewPresenter());
    return instance;
  }

  private static final class Builder implements LessonPreviewComponent.Builder {
    private LessonPreviewContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(LessonPreviewContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if view or appComponent was never supplied. The setters have
     * already rejected explicit nulls.
     */
    @Override
    public LessonPreviewComponent build() {
      Preconditions.checkBuilderRequirement(view, LessonPreviewContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLessonPreviewComponent(appComponent, view);
    }
  }

  // Each get() asks AppComponent again and rejects null. The Gson and Application providers below
  // follow the same rule.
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
