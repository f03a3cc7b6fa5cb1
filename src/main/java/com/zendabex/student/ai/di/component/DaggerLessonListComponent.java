/*
 * Wires the lesson list screen together. The Builder collects the activity's view and the app-wide
 * AppComponent, and the constructor builds the provider graph once in initialize. inject later
 * pulls the presenter and Gson into a LessonListActivity. Providers for app-wide objects are small
 * adapters that call the AppComponent on every get(). The model provider and those adapters feed
 * the presenter factory, and both model and presenter are wrapped so each is created at most once
 * per component. A component has to be built before inject is called, and an activity that wants
 * its own presenter needs its own component.
 */
package com.zendabex.student.ai.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.zendabex.student.ai.mvp.contract.LessonListContract;
import com.zendabex.student.ai.mvp.model.LessonListModel;
import com.zendabex.student.ai.mvp.model.LessonListModel_Factory;
import com.zendabex.student.ai.mvp.presenter.LessonListPresenter;
import com.zendabex.student.ai.mvp.presenter.LessonListPresenter_Factory;
import com.zendabex.student.ai.mvp.ui.activity.BaseActivity_MembersInjector;
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity;
import com.zendabex.student.ai.mvp.ui.activity.LessonListActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component for the lesson list. LessonListModel and LessonListPresenter are both activity-scoped,
 * so one component holds one model and one presenter: injecting twice hands out the same
 * presenter. The model reaches the presenter through LessonListModule's binding of the contract
 * type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerLessonListComponent implements LessonListComponent {
  // App-wide dependencies are read through this reference on each use rather than copied.
  private final AppComponent appComponent;

  // These providers are filled once by initialize during construction and never reassigned, so all
  // of them are non-null by the time inject can run.
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  // The scoped model: the presenter receives this same instance, and any later get() returns it
  // again.
  private Provider<LessonListModel> lessonListModelProvider;

  private Provider<LessonListContract.View> viewProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  // Read only by injectLessonListActivity. Its first get() is where the presenter and the model
  // are actually created.
  private Provider<LessonListPresenter> lessonListPresenterProvider;

  // Only the Builder calls this, after it has rejected null arguments.
  private DaggerLessonListComponent(AppComponent appComponentParam,
      LessonListContract.View viewParam) {
    this.appComponent = appComponentParam;
    // appComponent is also kept in a field because injectLessonListActivity reads Gson from it
    // directly.
    initialize(appComponentParam, viewParam);

  }

  // Callers set view and appComponent on the returned Builder before build(). The Builder type is
  // private, so it is reached only through this method and the interface.
  public static LessonListComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam,
      final LessonListContract.View viewParam) {
    // These providers read from the AppComponent lazily on each get(). A null result there fails
    // with NullPointerException at that moment, not at build time.
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    // The same applicationProvider feeds both the model factory and, below, the presenter factory.
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    // DoubleCheck keeps the first model for the life of this component (@ActivityScope).
    this.lessonListModelProvider = DoubleCheck.provider(LessonListModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The view was bound with @BindsInstance, so its provider always returns that instance.
    this.viewProvider = InstanceFactory.create(viewParam);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
    this.appManagerProvider = new AppManagerProvider(appComponentParam);
    // The presenter is scoped as well. The raw cast stands for LessonListModule's @Binds from
    // LessonListModel to LessonListContract.Model.
    this.lessonListPresenterProvider = DoubleCheck.provider(LessonListPresenter_Factory.create((Provider) lessonListModelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(LessonListActivity activity) {
    // Every call hands out the same presenter, so two activities injected by one component would
    // share it.
    injectLessonListActivity(activity);
  }

  // The presenter is set through the BaseActivity injector, then Gson through the activity's own
  // injector. The Gson is taken directly from the AppComponent, not from gsonProvider.
  private LessonListActivity injectLessonListActivity(LessonListActivity instance) {
    // The presenter is created on the first injection, not when the component is built, because
    // DoubleCheck defers the factory call until get().
    BaseActivity_MembersInjector.injectMPresenter(instance, lessonListPresenterProvider.get());
    LessonListActivity_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Both setters must be called before build(). Each setter also rejects null right away, so a
  // missing value fails at build() and a null one fails at the setter.
  private static final class Builder implements LessonListComponent.Builder {
    private LessonListContract.View view;

    /**
     * Both fields stay null until their setters run. build() checks view first, so when both are
     * missing the error names the view type.
     */
    private AppComponent appComponent;

    @Override
    public Builder view(LessonListContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public LessonListComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so a
      // forgotten setter fails here before any provider exists.
      Preconditions.checkBuilderRequirement(view, LessonListContract.View.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The arguments go in the constructor's order: appComponent first, then view.
      return new DaggerLessonListComponent(appComponent, view);
    }
  }

  // Each provider below adapts one AppComponent method to a Provider. The null check repeats on
  // every get(), not just the first.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    /**
     * The adapter holds the AppComponent itself, not a value read from it, so each get() reflects
     * what the component returns at that moment.
     */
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

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
