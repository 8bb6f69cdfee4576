/*
 * Retrofit turns each method into an HTTP call relative to ApiClient's base URL. The annotation
 * path is appended, @Query arguments become query parameters in declaration order, and @Body
 * objects are written as JSON by Gson. Replies are parsed into the entity types. Each method
 * returns an unstarted Call, and the activities run it with enqueue.
 */
package td.app.education.tchadacademy.network;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import td.app.education.tchadacademy.entity.Contact;
import td.app.education.tchadacademy.entity.Contenu;
import td.app.education.tchadacademy.entity.Discipline;
import td.app.education.tchadacademy.entity.Filiere;
import td.app.education.tchadacademy.entity.Niveau;
import td.app.education.tchadacademy.entity.ResponseJson;
import td.app.education.tchadacademy.entity.Utilisateur;

/**
 * The REST server's calls. Labels and messages come back in the language passed as "lang".
 */
public interface ApiInterface {

    /** Levels with their subjects, for the home screen. */
    @GET("niveaux")
    Call<List<Niveau>> get_niveaux(@Query("lang") String lang);

    /**
     * Takes no lang, unlike the browsing calls; the registration form loads its level and filière
     * spinners from this call and the next.
     */
    @GET("niveau_inscription")
    Call<List<Niveau>> get_niveau_inscription();

    @GET("filiere_inscription")
    Call<List<Filiere>> get_filiere_inscription();

    /**
     * The tests see this as "GET disciplines?id_niveau=1&lang=fr".
     */
    @GET("disciplines")
    Call<List<Discipline>> get_discipline_byIdNiveau(@Query("id_niveau") Integer id_niveau, @Query("lang") String lang);

    @GET("contenus")
    Call<List<Contenu>> getContenuByIdNiveauAndIdDiscipline(@Query("id_niveau") Integer id_niveau,
            @Query("id_discipline") Integer id_discipline, @Query("lang") String lang);

    @GET("bibliotheque")
    Call<List<Contenu>> get_bibliotheque();

    /**
     * lang comes before the body, giving "POST check_login?lang=fr"; the server checks the posted
     * login or email against the password.
     */
    @POST("check_login")
    Call<ResponseJson> check_login(@Query("lang") String lang, @Body Utilisateur utilisateur);

    @POST("save_user")
    Call<ResponseJson> save_user(@Query("lang") String lang, @Body Utilisateur utilisateur);

    @POST("save_contact")
    Call<ResponseJson> save_contact(@Query("lang") String lang, @Body Contact contact);

    /** A content's file, such as the PDF at lien_contenu. */
    @GET
    Call<ResponseBody> download(@Url String url);
}
